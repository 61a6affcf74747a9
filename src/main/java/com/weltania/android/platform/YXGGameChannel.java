/*
 * Bridges the framework's channel callbacks to KyzhLib: onInit, onLogin, onUpRole, onPayment and
 * onLogout each call the matching KyzhLib method and turn its listener's success or error into the
 * base class's success or failure hook. onInit sets up SdkConfig, reads three manifest keys
 * through ParamUtils and initializes the library, then registers two listeners that clear the
 * stored login and report a logout when KyzhLib calls them. The activity field is set by onInit
 * and onLogin and is what onPayment hands to KyzhLib. The constructor registers the instance as
 * its own lifecycle listener, and those lifecycle methods only log.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.SdkConfig;
import com.hx.android.event.BRLifecycleListener;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRLogger;
import com.hx.android.utils.BRUtils;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YXGGameChannel extends com.hx.android.platform.WeltaNiaChannel implements BRLifecycleListener {
    final static String TAG = "92hwan";
    /**
     * FLAG is also the sdk code sent to the base class and the prefix of channelToast messages.
     */
    final static String FLAG = "92hwan";

    private WeltaNiaPay weltaniaPay;
    private WeltaNiaRole weltaniaRole;

    private String gameId;
    private String gameName;
    private String accessKey;

    private String mExtraParam = "";
    private Activity activity;

    public YXGGameChannel() {
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", FLAG);
    }

    @Override
    protected void setSdkCode(String sdkCode, String paymentCode) {
        // Both arguments are ignored; the codes sent to the base class are always FLAG and FLAG +
        // "_sdk".
        super.setSdkCode(FLAG, FLAG + "_sdk");
    }

    @Override
    public void onProtocol() {
        // Reports the protocol step as finished and accepted at once, with no dialog or callback
        // from KyzhLib.
        super.onProtocolEnd(true);
    }

    private void channelToast(String message) {
        BRUtils.longToast(FLAG + ":" + message);
    }

    @Override
    public void onInit(WeltaNiaState initState) {
        activity = getActivity();
        try {
            // Overwrites the private loginMode field of the init result with "2" via reflection;
            // any failure, such as a missing field, is only logged and initialization continues.
            Field declaredField = SdkConfig.getInitResult().getClass().getDeclaredField("loginMode");
            declaredField.setAccessible(true);
            declaredField.set(SdkConfig.getInitResult(), "2");
        }catch (Throwable t){
            BRLogger.e(t, "set loginMode failed");
        }
        // Loads a fixed JSON sign configuration of host entries into SdkConfig, ahead of the
        // KyzhLib calls below.
        SdkConfig.getInstance().loadSignConfig("{\"PayPhone\":\"https://pay.phone.gamehub.example\",\"Platform\":\"gamehub\",\"SDKWebHost\":\"https://sdk.gamehub.example\",\"UserApi\":\"https://user.api.gamehub.example\",\"UserPhone\":\"https://user.phone.gamehub.example\"}");
        BRLogger.d("onInit...start...");
          //初始化SDK
        String appId = ParamUtils.getMetaDataSafety(activity,"92_app_id");
        String appKey = ParamUtils.getMetaDataSafety(activity,"92_login_key");
        String payKey = ParamUtils.getMetaDataSafety(activity,"92_pay_key");
        // The init outcome reaches the framework only through this listener: success calls
        // onInitSuccess, error calls onInitFailure with a fixed message.
        KyzhLib.init(activity ,appId, appKey, payKey, true, true, new InitListener() {
            @Override
            public void success() {
                onInitSuccess();
            }
            @Override
            public void error() {
                onInitFailure("初始化失败");
            }
        });
         //补充初始化内容
        KyzhLib.setChangeAmountListener(new LogoutListener(){
            @Override
            public void success() {
               Log.e("TAG", "success: Logout");
               // The stored login is cleared before onLogoutSuccess, so the framework hears of the
               // logout with no login result left in SdkConfig; onLogout's own listener does not
               // clear it.
               SdkConfig.getInstance().clearLoginResult();
               onLogoutSuccess();
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: Logout, " + error);
            }
        });
        // Despite the different listener type, this success path does the same as the one above:
        // clear the login result, then report logout.
        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                Log.e(TAG, "success: LogoffAmount");
                SdkConfig.getInstance().clearLoginResult();
                onLogoutSuccess();
            }

            @Override
            public void error(String error) {
                Log.e(TAG, "error: LogoffAmount, " + error);
            }
        });

        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean autoLogin) {
        activity = getActivity();
        // autoLogin is only logged; every login goes through KyzhLib.startLogin.
        BRLogger.d("onLogin...start...%s", String.valueOf(autoLogin));
        //获取登录信息
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                Log.d(TAG, "success: login");
                // token and uid become the two keys of a JSON object, and its string form is what
                // onLoginSuccess receives.
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("uid", uid);

                onLoginSuccess(new JSONObject(params).toString());
            }

            @Override
            public void error(String message) {
                Log.d(TAG, "error: login, "+message);
                onLoginFailure(message);
            }
        });
        BRLogger.d("onLogin....end....");
    }
    /**
     * Replaces null or empty values with the placeholder "无"; non-empty strings pass through
     * unchanged.
     */
    protected String fmtNull(String s) {
        return TextUtils.isEmpty(s)? "无": s;
    }
    @Override
    public void onUpRole(WeltaNiaState roleState, WeltaNiaRole role) {
        this.weltaniaRole = role;
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(role));
        //   提交角色信息
        Map<String, String> params = new HashMap<>();
        params.put("server_id", fmtNull(role.getServerId()));
        params.put("server_name", fmtNull(role.getServerName()));
        params.put("role_id", fmtNull(role.getRoleId()));
        params.put("role_name", fmtNull(role.getRoleName()));
        params.put("role_level", fmtNull(role.getRoleLevel()));
        params.put("combat_number", fmtNull(role.getRolePower()));
        switch (role.getRoleEvent()) {
            case create:
                params.put("role_action", "1");
                break;
            case online:
                params.put("role_action", "2");
                break;
            default:
                params.put("role_action", "3");
                break;
        }
        // The raw role getters are passed in KyzhLib's order: name, id, level, power, server id,
        // server name; both callbacks report the role object given to this call.
        KyzhLib.pushRoleInfo(role.getRoleName(), role.getRoleId(), role.getRoleLevel(), role.getRolePower(), role.getServerId(), role.getServerName(), new GuestLoginListener() {
            @Override
            public void success() {
                Log.d(TAG, "success: role");
                onUpRoleSuccess(role);
            }

            @Override
            public void error(String s) {
                Log.d(TAG, "error: role");
                onUpRoleFailure(role);

            }
        });
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaPay pay) {
        // The field keeps the latest payment; the KyzhLib call reads order, server and role ids
        // from it, while the callbacks use the pay parameter.
        this.weltaniaPay  = pay;
        BRLogger.d("onPayment...start...%s", BRJson.toJson(pay));
        Map<String, String> params = new HashMap<>();
        params.put("cpOrderId", pay.getOrderNum()); // 外部订单号
        params.put("productId", fmtNull(pay.getProductId())); // 商品id
        params.put("productName", fmtNull(pay.getProductName())); // 商品名称
        params.put("productDesc", fmtNull(pay.getProductDesc())); // 商品描述
        params.put("money", String.valueOf((int)(BRUtils.fmtFloat(pay.getProductPrice())/100))); // 商品价格
        params.put("ext", pay.getOrderNum()); // 透传字段
        // The amount is the fmtFloat value divided by 100 and truncated by the int cast: 1999
        // gives "19", 50 gives "0". weltaniaPay.getOrderNum() fills two argument slots, and
        // activity is the field last set by onInit or onLogin, null if neither has run.
        KyzhLib.startPay(activity,weltaniaPay.getOrderNum(),
                weltaniaPay.getServerId(),
                String.valueOf((int)(BRUtils.fmtFloat(pay.getProductPrice())/100)),
                weltaniaPay.getRoleId(),
                weltaniaPay.getOrderNum(),
                new PayListener() {
            @Override
            public void success(String orderInfo) {
                Log.d(TAG, "success: pay");
                // Reports this call's pay, not the field, which a later payment may have replaced.
                onPaymentSuccess(pay);
            }

            @Override
            public void error(String error) {
                Log.d(TAG, "error: pay");
                onPaymentFailure(pay);
            }
        });
        BRLogger.d("onPayment....end....");
    }
    @Override
    public void onLogout(WeltaNiaState logoutState) {
        BRLogger.d("onLogout...start...");
        // Success and error map to onLogoutSuccess and onLogoutFailure; the error text from
        // KyzhLib is dropped.
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Log.d(TAG, "success: logOut");
                onLogoutSuccess();
            }

            @Override
            public void error(String s) {
                Log.d(TAG, "error: logOut");
                onLogoutFailure();
            }
        });
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        // No exit dialog or KyzhLib call is made; the method only logs.
        BRLogger.d("onExit...start...");
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean visibility) {
        // The visibility flag is only logged; nothing is shown or hidden.
        BRLogger.d("onFloating...start...%s", String.valueOf(visibility));
    }

    @Override
    public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        // Each lifecycle callback from here on only logs its arguments and forwards nothing to
        // KyzhLib.
        BRLogger.d("onActivityCreated...start...%s...%s", activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
    }

    /**
     * Results are neither logged nor forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Arrays.toString renders the permission and grant arrays readably, e.g. [0, -1] rather
        // than an array reference.
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onConfiguration(android.content.res.Configuration newConfig) {
    }

}
