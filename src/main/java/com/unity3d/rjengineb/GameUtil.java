/*
 * Static helpers that the game calls through the shared SDKUtil.appActivity. They detect a screen
 * notch through the platform API, a system feature or reflection, read and write the plain-text
 * clipboard, and open QQ and WeChat through ACTION_VIEW URIs. They also collect device facts into
 * a JSON string. Every helper except the vendor notch checks and the device checks that read only
 * Build needs appActivity set beforehand. Clipboard text that parses as a JSON object is forwarded
 * to the game as NG_PasteData through NativeHelper.
 */
package com.unity3d.rjengineb;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowInsets;

import com.hx.android.core.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备、剪贴板与QQ/微信 / Device queries, clipboard and QQ/WeChat intents.
 */
public class GameUtil {
    private static final String TAG = "GameUtil";

    //---------------------------------------------------------------------------------------------|刘海屏 notch

    public static boolean hasNotchByGoogleAPI() {
        // Root insets are null until the decor view is attached to a window, so this check reports
        // false when called too early.
        WindowInsets insets = SDKUtil.appActivity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchInHuawei(Context context) {
        try {
            // The class is looked up through reflection because it exists only on one vendor's
            // builds. A missing class, a missing method or a failed invoke all fall into the catch
            // and return false.
            Class<?> clazz = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) clazz.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasNotchInMi(Context context) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // This reads the system property with a default of 0, so the result is true only when
            // the property holds exactly 1. Any reflection failure returns false.
            return (Integer) clazz.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    //---------------------------------------------------------------------------------------------|剪贴板 clipboard

    private static ClipboardManager clipboard() {
        return (ClipboardManager) SDKUtil.appActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void GN_setClipboardText(String data) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", data));
    }

    public static String GN_getClipboardText(String data) {
        ClipData clip = clipboard().getPrimaryClip();
        // The method returns an empty string in three cases: no clip, a clip with zero items, or a
        // first item without text such as a bare URI. Only item 0 is ever read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    // 剪贴板中的JSON对象发给游戏，其他文本忽略 / a JSON object goes to the game, other text is ignored
    public static void parseMes(String text) {
        try {
            // The JSONObject constructor throws for arrays, plain words and malformed text. For
            // example, "[1]" or "hello" is only logged, and only an object such as {"a":1} reaches
            // the game.
            NativeHelper.sendNGMethod("NG_PasteData", new JSONObject(text));
        } catch (JSONException e) {
            Log.d(TAG, "parseMes: not JSON " + text);
        }
    }

    //---------------------------------------------------------------------------------------------|QQ / 微信 WeChat

    private static void startView(String uri) {
        try {
            // The catch covers the case where no installed app handles the scheme. Without it, the
            // exception would escape to the game's caller.
            SDKUtil.appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            // 未安装对应应用 / the app is missing
            Log.e(TAG, "startView " + uri, e);
        }
    }

    public static void GN_startQQ(String qq) {
        // The number is appended as given, with no encoding, so it must already be URI-safe.
        startView("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public static void GN_joinQQ(String key) {
        startView("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    public static void GN_joinQQGroup(String group) {
        startView("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=" + group);
    }

    public static void GN_startWX(String data) {
        startView("weixin://");
    }

    public static void GN_joinWXGroup(String url) {
        startView(url);
    }

    //---------------------------------------------------------------------------------------------|设备信息 device

    public static long getTotalMemorySizeInByte() {
        ActivityManager am = (ActivityManager) SDKUtil.appActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The value is the total memory reported by the system, in bytes.
        return info.totalMem;
    }

    // /proc/cpuinfo 的 Hardware 或 model name，否则 Build.HARDWARE
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            // The loop returns the first line that starts with either prefix and keeps the text
            // after the first colon, trimmed. For example, "model name\t: X" gives "X". If a line
            // has no colon, indexOf returns -1, so the whole trimmed line is returned.
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getCpuInfo: " + e);
        }
        // This fallback is reached when no line matches or when opening or reading the file
        // throws.
        return Build.HARDWARE;
    }

    public static boolean isEmulator() {
        // Any single match among the fingerprint, model and hardware substrings is enough to
        // report an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /**
     * The activity argument is not read. If a put throws, the keys already added are still
     * returned, because toString runs after the catch.
     */
    public static String GN_GetDeviceInfo(Activity activity) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("totalMemory", getTotalMemorySizeInByte());
            info.put("cpu", getCpuInfo());
            info.put("isEmulator", isEmulator());
            info.put("oaid", SdkConfig.getDeviceOAID());
        } catch (JSONException e) {
            Log.e(TAG, "GN_GetDeviceInfo", e);
        }
        return info.toString();
    }
}
