/*
 * Bridges the game and the WeltaNiaApi SDK through static methods. Game calls named GN_* are
 * parsed from JSON and forwarded to the SDK singleton. The single eventListener turns every SDK
 * callback into an NG_* message that NativeHelper sends back to the game. Activity lifecycle calls
 * are forwarded here as well. onCreate must run first: it registers the listener, and only then
 * shows the protocol whose agreement triggers init. The public static appActivity is shared with
 * GameUtil and must be set before any method that uses it.
 */
package com.unity3d.rjengineb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.bean.WeltaNiaUser;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.WeltaNiaApi;
import com.hx.android.event.BREventListener;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏与SDK的桥接 / Bridge between the game and the SDK: game calls in, SDK results out.
 */
public class SDKUtil {
    private static final String TAG = "SDKUtil";
    public static Activity appActivity;
    /**
     * Only onInitFinished sets this flag to true, and onCreate clears it, so it reflects the
     * latest init result of the current creation.
     */
    private static boolean isInitSdkSucceed = false;

    /**
     * 把每个SDK结果发给游戏 / Sends every SDK result to the game.
     */
    private static final BREventListener eventListener = new BREventListener() {
        @Override
        public void onInitFinished(WeltaNiaState state) {
            // This stores the outcome, so a failed init after an earlier success turns the flag
            // back to false.
            isInitSdkSucceed = state.isSuccess();
            send("NG_InitResult", state, null, null);
        }

        @Override
        public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
            send("NG_LoginResult", state, user, null);
        }

        @Override
        public void onProtocolEnd(WeltaNiaState state) {
            send("NG_ProtocolResult", state, null, null);
            // 同意协议后初始化 / init once the protocol is agreed
            if (state.isSuccess()) {
                WeltaNiaApi.getInstance().onInit();
            }
        }

        @Override
        public void onLogoutFinished(WeltaNiaState state) {
            send("NG_LogoutResult", state, null, null);
        }

        @Override
        public void onExitFinished(WeltaNiaState state) {
            send("NG_ExitResult", state, null, null);
        }

        @Override
        public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role) {
            send("NG_UpRoleResult", state, null, null);
        }

        @Override
        public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) {
            send("NG_PayResult", state, null, pay);
        }
    };

    /**
     * This builds the data object from the state, adding uid and token for a user and orderNum for
     * a pay. For example, a login result gives {"code":<enum name>,"msg":..,"uid":..,"token":..}.
     * NativeHelper then wraps it under "method". A JSONException is only logged, so the game
     * receives nothing for that result.
     */
    private static void send(String method, WeltaNiaState state, WeltaNiaUser user, WeltaNiaPay pay) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", state.getCode().name());
            data.put("msg", state.getMsg());
            if (user != null) {
                data.put("uid", user.getUid());
                data.put("token", user.getToken());
            }
            if (pay != null) {
                data.put("orderNum", pay.getOrderNum());
            }
            NativeHelper.sendNGMethod(method, data);
        } catch (JSONException e) {
            Log.e(TAG, "send " + method, e);
        }
    }

    public static void onCreate(Bundle savedInstanceState) {
        // 每次创建重新走初始化 / each onCreate runs init again
        isInitSdkSucceed = false;
        // The listener is set before showProtocol, so the protocol result, and the init it starts
        // on agreement, reach the game.
        WeltaNiaApi.getInstance().setEventListener(eventListener);
        // The OAID is only logged here.
        WeltaNiaApi.getInstance().getOAID(oaid -> Log.d(TAG, "oaid: " + oaid));
        WeltaNiaApi.getInstance().showProtocol();
    }

    public static boolean getIsInitSdkSucceed() {
        return isInitSdkSucceed;
    }

    public static void GN_accountLogin(String data) {
        WeltaNiaApi.getInstance().onLogin();
    }

    public static void GN_accountLogout(String data) {
        WeltaNiaApi.getInstance().onLogout();
    }

    // 游戏下单 / the game's order
    public static void GN_onCallOF(String json) {
        try {
            // The order bean is filled from the game's JSON by BRJson.toBean. Text that is not
            // valid JSON is logged and no pay is started.
            WeltaNiaApi.getInstance().onPay(BRJson.toBean(new JSONObject(json), new WeltaNiaPay()));
        } catch (JSONException e) {
            Log.e(TAG, "GN_onCallOF " + json, e);
        }
    }

    /**
     * A new role always uploads with the create event, even if the JSON names another one.
     */
    public static void GN_onNewRole(String json) {
        upRole(json, WeltaNiaRole.Event.create, false);
    }

    public static void GN_onEnterGame(String json) {
        upRole(json, WeltaNiaRole.Event.online, false);
    }

    /**
     * This is the only caller with keepOwn set, so level-up data may carry its own roleEvent.
     */
    public static void GN_sendGameInfo(String json) {
        upRole(json, WeltaNiaRole.Event.levelUp, true);
    }

    // keepOwn: json自带的roleEvent优先 / the json's own roleEvent wins when present
    private static void upRole(String json, WeltaNiaRole.Event event, boolean keepOwn) {
        try {
            JSONObject obj = new JSONObject(json);
            WeltaNiaRole role = BRJson.toBean(obj, new WeltaNiaRole());
            // The given event is applied unless keepOwn is true and the JSON has a "roleEvent"
            // key. For example, GN_sendGameInfo with {"roleEvent":"online"} keeps that event,
            // while the same JSON through GN_onEnterGame gets online from the caller.
            if (!keepOwn || !obj.has("roleEvent")) {
                role.setRoleEvent(event);
            }
            WeltaNiaApi.getInstance().onUpRole(role);
        } catch (JSONException e) {
            Log.e(TAG, "upRole " + json, e);
        }
    }

    /**
     * This sends the SDK's current uid, token, channel code and OAID to the game as
     * NG_LoadGameInfo. The data argument is not read.
     */
    public static void GN_LoadGameInfo(String data) {
        try {
            JSONObject info = new JSONObject();
            info.put("uid", SdkConfig.getUserId());
            info.put("token", SdkConfig.getToken());
            info.put("channelCode", SdkConfig.getChannelCode());
            info.put("oaid", SdkConfig.getDeviceOAID());
            NativeHelper.sendNGMethod("NG_LoadGameInfo", info);
        } catch (JSONException e) {
            Log.e(TAG, "GN_LoadGameInfo", e);
        }
    }

    /**
     * The cast needs appActivity to be a MainActivity. optBoolean gives false when "isBoxGame" is
     * absent or not a boolean.
     */
    public static void GN_onLaunchGame(String json) {
        try {
            ((MainActivity) appActivity).getPastData(new JSONObject(json).optBoolean("isBoxGame"));
        } catch (JSONException e) {
            Log.e(TAG, "GN_onLaunchGame " + json, e);
        }
    }

    public static void isBoxGame(String text) {
        try {
            // The text is wrapped as {"text":..} under NG_BoxGame.
            NativeHelper.sendNGMethod("NG_BoxGame", new JSONObject().put("text", text));
        } catch (JSONException e) {
            Log.e(TAG, "isBoxGame", e);
        }
    }

    // 以新任务重启游戏后退出 / restart as a new task, then exit
    public static void restartGame(String data) {
        // The intent is the package's own launcher entry.
        Intent intent = appActivity.getPackageManager().getLaunchIntentForPackage(appActivity.getPackageName());
        // CLEAR_TASK together with NEW_TASK makes the relaunch start in a fresh task, with no old
        // activities kept beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appActivity.startActivity(intent);
        // The exit call follows startActivity, so the new launch is already requested when the app
        // shuts down.
        BRUtils.exitApp();
    }

    public static boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of BACK is consumed and starts the SDK exit flow, so one press triggers
        // one exit. The press itself returns false and stays with the caller.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            WeltaNiaApi.getInstance().onExit();
            return true;
        }
        return false;
    }

    /**
     * This is passed through unchanged so the SDK can handle results of activities it started.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        WeltaNiaApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WeltaNiaApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        WeltaNiaApi.getInstance().onConfiguration(newConfig);
    }

    public static void onDestroy() {
        // This undoes the registration from onCreate, so a recreated activity's onCreate registers
        // the listener again without a stale copy.
        WeltaNiaApi.getInstance().removeListener(eventListener);
    }

    // 本SDK无对应接口，只记录 / no receiver in this SDK: logged only
    public static void GN_selectGameMod(String data) { Log.d(TAG, "GN_selectGameMod " + data); }
    public static void GN_onSelectServer(String data) { Log.d(TAG, "GN_onSelectServer " + data); }
    public static void GN_ReportCustomEvent(String data) { Log.d(TAG, "GN_ReportCustomEvent " + data); }
    public static void GN_customRePortData(String data) { Log.d(TAG, "GN_customRePortData " + data); }
    public static void GN_SDKCustomPostEx(String data) { Log.d(TAG, "GN_SDKCustomPostEx " + data); }
    public static void GN_Mission(String data) { Log.d(TAG, "GN_Mission " + data); }
    public static void GN_SendIntValue(int key, long value) { Log.d(TAG, "GN_SendIntValue " + key + " " + value); }
    public static void GN_SendStrValue(int key, String value) { Log.d(TAG, "GN_SendStrValue " + key + " " + value); }
    public static void GN_SendFloatValue(int key, float value) { Log.d(TAG, "GN_SendFloatValue " + key + " " + value); }
    public static void GN_Game_Duration_State(String data) { Log.d(TAG, "GN_Game_Duration_State " + data); }
    /**
     * These lifecycle hooks only log and do not reach the SDK.
     */
    public static void onResume() { Log.d(TAG, "onResume"); }
    public static void onStart() { Log.d(TAG, "onStart"); }
    public static void onRestart() { Log.d(TAG, "onRestart"); }
    public static void onPause() { Log.d(TAG, "onPause"); }
    public static void onStop() { Log.d(TAG, "onStop"); }
    public static void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }
    public static void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }
    public static void onWindowFocusChanged(boolean hasFocus) { Log.d(TAG, "onWindowFocusChanged " + hasFocus); }
}
