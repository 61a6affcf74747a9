package com.unity3d.rjengineb;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向游戏发送消息 / Sends {"method":..,"data":..} to the game's receiver object.
 */
public class NativeHelper {
    private static final String TAG = "NativeHelper";
    // 游戏中的接收对象与方法 / receiver object and method on the game side
    public static final String UNITY_OBJECT = "AndroidCallBack";
    public static final String UNITY_METHOD = "NativeCallBack";

    public static void sendNGMethod(String method, JSONObject data) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("method", method);
            msg.put("data", data);
            UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, msg.toString());
        } catch (JSONException e) {
            Log.e(TAG, "sendNGMethod " + method, e);
        }
    }
}
