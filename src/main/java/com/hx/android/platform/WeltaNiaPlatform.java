/*
 * Base platform that channels extend. Construction stores the sdk, payment and channel codes in
 * SdkConfig. The public on* methods either show the SDK's own protocol, login and exit dialogs or
 * pass a result state to SdkCore's notify methods. Static helpers expose the current activity, the
 * application, HTTP calls, main-thread work, channel config and metadata lookups. There are also
 * two requests: an identity submission and a Base64-wrapped request relay.
 */
package com.hx.android.platform;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.bean.WeltaNiaUser;
import com.hx.android.core.LifecycleDispatcher;
import com.hx.android.core.SdkCore;
import com.hx.android.core.SdkConfig;
import com.hx.android.data.BRLoginResult;
import com.hx.android.data.WeltaNiaConfig;
import com.hx.android.event.BRHttpListener;
import com.hx.android.event.BRLifecycleListener;
import com.hx.android.event.BRValueListener;
import com.hx.android.ui.BRUIFloating;
import com.hx.android.ui.ExitDialog;
import com.hx.android.ui.LoginDialog;
import com.hx.android.ui.ProtocolDialog;
import com.hx.android.utils.BRHashMap;
import com.hx.android.utils.BRLogger;
import com.hx.android.utils.BRShared;
import com.hx.android.utils.BRUtils;
import com.hxplug.base64.Base64;
import okhttp3.Response;

import java.util.Map;

import org.json.JSONObject;

public class WeltaNiaPlatform {

    public WeltaNiaPlatform() {
        // Codes used when a subclass calls the no-argument constructor.
        this("yxchannelmain", "acmePay");
    }
    
    public WeltaNiaPlatform(String sdkCode, String paymentCode) {
        setSdkCode(sdkCode, paymentCode);
    }

    @Keep
    protected void setSdkCode(String sdkCode, String paymentCode) {
        SdkConfig.getInstance().setSdkPlatform(sdkCode);
        SdkConfig.getInstance().setPaymentCode(paymentCode);
        // the main channel prefers the Walle channel value when one is present
        if (TextUtils.equals(sdkCode, "yxchannelmain")) {
            String channelCode = BRUtils.getWalleChannel(getContext(), WeltaNiaConfig.walleChannel);
            if (!TextUtils.isEmpty(channelCode)) {
                sdkCode = channelCode;
            }
        }
        SdkConfig.getInstance().setChannelCode(sdkCode);
    }

    @Keep
    protected static Activity getActivity() {
        return LifecycleDispatcher.getCurrentActivity();
    }

    @Keep
    protected static Application getContext() {
        return SdkCore.getApplication();
    }

    @Keep
    protected static void httpGet(String url, BRHashMap params, BRHttpListener listener) {
        BRUtils.httpGet(url, params, listener);
    }
    
    @Keep
    protected static void httpPost(String url, BRHashMap params, BRHttpListener listener) {
        BRUtils.httpPost(url, params, listener);
    }

    @Keep
    protected static void onSendIdentify(String accessToken, String realName, String idCard, String piHex, PiStatus piStatus, final BRValueListener<Boolean> listener) {
        httpPost(SdkConfig.getUserApiUrl("/game/sdk/identify"), new BRHashMap("platformOpenId", accessToken)
                .put("realName", realName).put("identify", idCard).put("pi", piHex).put("piStatus", piStatus.code), new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                listener.onValue(true);
                BRLogger.d(response.body().string());
            }

            @Override
            protected void onFailure(Throwable e, String message) {
                listener.onValue(false);
                BRLogger.w(e, message);
            }
        });
    }

    @Keep
    protected static void onReqRedirect(String url, ReqMode reqMode, Map<String, String> headerMap, Map<String, String> paramMap, final BRValueListener<String> success, final BRValueListener<String> failure) {
        String headerJson = BRUtils.isEmpty(headerMap) ? "" : new JSONObject(headerMap).toString();
        String paramJson = BRUtils.isEmpty(paramMap) ? "" : new JSONObject(paramMap).toString();
        httpPost(SdkConfig.getUserPhoneUrl("/handle_request"), new BRHashMap("url", Base64.encode(url))
                .put("headers", Base64.encode(headerJson)).put("data", Base64.encode(paramJson)).put("type", reqMode.mode), new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                String text = Base64.decode(checkSuccess(response).getJson().getString("urlResData"));
                BRLogger.d(text);
                success.onValue(text);
            }

            @Override
            protected void onFailure(Throwable e, String message) {
                failure.onValue(message);
                BRLogger.w(e, message);
            }
        });
    }

    @Keep
    protected static void mainThread(BRUtils.Worker worker) {
        BRUtils.mainThread(worker);
    }

    @Keep
    protected <T> T getParams(String key, T defaultValue) {
        return SdkConfig.getChannelConfig(key, defaultValue);
    }

    @Keep
    protected String getMetaData(String key, String defaultValue) {
        return BRUtils.getMetaData(SdkCore.getApplication(), key, defaultValue);
    }

    @Keep
    enum PiStatus {
        unknown(0), success(1), process(2), failure(3);
        int code;

        PiStatus(int code) {
            this.code = code;
        }
    }

    @Keep
    enum ReqMode {
        postJson("postJson"), postForm("postForm"), get("get");
        String mode;

        ReqMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * These do nothing. WeltaNiaChannel registers with LifecycleDispatcher in its own constructor.
     */
    @Deprecated
    @Keep
    protected void removeLifecycleListener(BRLifecycleListener listener) {
    }

    @Deprecated
    @Keep
    protected void addOnLifecycleListener(BRLifecycleListener listener) {
    }

    @Keep
    public void showSplash() {
    }

    @Keep
    public void onProtocol() {
        new ProtocolDialog().display();
    }

    @Keep
    public void onRegister(BRLoginResult result) {
    }

    @Deprecated
    @Keep
    public void onProtocolEnd(WeltaNiaState state) {
        if (state.getCode() == WeltaNiaState.Code.success) {
            BRShared.getInstance().setAgreed(true);
        }
        SdkCore.getInstance().notifyProtocolEnd(state);
    }

    @Keep
    public void onProtocolEnd(boolean isAgree) {
        if (isAgree) {
            BRShared.getInstance().setAgreed(true);
            SdkCore.getInstance().notifyProtocolEnd(WeltaNiaState.success(""));
        } else {
            SdkCore.getInstance().notifyProtocolEnd(WeltaNiaState.cancel(""));
        }
    }

    @Keep
    public void onFloating(boolean isVisible) {
        BRUIFloating.getInstance().setVisible(isVisible);
    }

    @Keep
    public void onInit(WeltaNiaState initState) {
        SdkCore.getInstance().notifyInitEnd(initState);
        SdkCore.getInstance().notifyLoginAvailable();
    }

    @Keep
    public void onLogin(boolean isQuickLogin) {
        LoginDialog.create(isQuickLogin).display();
    }

    @Keep
    public void onLogin(WeltaNiaState loginState, WeltaNiaUser user) {
        SdkCore.getInstance().notifyLoginEnd(loginState, user);
    }

    @Keep
    public void onUpRole(WeltaNiaState upRoleState, WeltaNiaRole role) {
        SdkCore.getInstance().notifyUpRoleEnd(upRoleState, role);
    }

    @Keep
    public void onPayment(WeltaNiaPay pay) {
    }

    @Keep
    public void onPayment(WeltaNiaState payState, WeltaNiaPay pay) {
        SdkCore.getInstance().notifyPayEnd(payState, pay);
    }

    @Keep
    public void onLogout(WeltaNiaState logoutState) {
        SdkCore.getInstance().notifyLogoutEnd(logoutState);
    }

    @Keep
    public void onExit() {
        new ExitDialog().display();
    }

    @Keep
    public void onExit(WeltaNiaState exitState) {
        SdkCore.getInstance().notifyExitEnd(exitState);
    }
}
