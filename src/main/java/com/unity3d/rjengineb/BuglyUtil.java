package com.unity3d.rjengineb;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Bugly上报 / Bugly reports. Bugly itself is started by the game's engine side.
 */
public class BuglyUtil {
    private static final String TAG = "BuglyUtil";
    // 游戏传来的Bugly参数 / Bugly parameters from the game (GN_BuglyInit)
    public static String buglyMsg;

    public static void postException(String mes) {
        CrashReport.postCatchedException(new Throwable(mes));
    }

    public static void setUserID(String id) {
        CrashReport.setUserId(id);
    }

    // 每个键一条场景数据 / one user-data entry per key of the JSON object
    public static void addSceneData(Context context, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                CrashReport.putUserData(context, key, obj.optString(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "addSceneData " + json, e);
        }
    }
}
