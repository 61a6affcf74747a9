/*
 * Gathers the SDK's static helpers: empty checks, process and asset reads, form and query requests
 * over one shared OkHttp client, error text for network failures, URL joining, reading the channel
 * from the APK signing block, activity and window helpers, and main-thread scheduling. A request
 * is sent asynchronously, with its BRHttpListener as callback, only after that listener's
 * checkNetwork returns true. UI work is wrapped in Worker, whose run hands any throwable to
 * onFailure, and mainThread decides whether the work runs at once or is posted to the main looper.
 */
package com.hx.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.hx.android.R;
import com.hx.android.core.LifecycleDispatcher;
import com.hx.android.core.SdkCore;
import com.hx.android.event.BRHttpListener;
import com.weltania.android.platform.ParamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * SDK工具方法 / SDK helpers
 */
@Keep
public class BRUtils {

    /**
     * Every request uses this one client; volatile makes a client set through setOkHttp visible to
     * other threads.
     */
    private static volatile OkHttpClient okHttp = new OkHttpClient();

    //---------------------------------------------------------------------------------------------|判空

    /**
     * null、空字符串、空集合、空Map为空 / null, empty text, collection or map
     */
    public static boolean isEmpty(Object value) {
        // Only these four cases count as empty; any other object, arrays included, is not empty.
        // isEmpty of an empty string is true, but isEmpty of a single space is false.
        return value == null
                || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                || (value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    //---------------------------------------------------------------------------------------------|应用

    /**
     * 反射获取当前Application / the current Application by reflection
     */
    public static Application reflectApplication() {
        return (Application) R.getAppContext();
    }

    /**
     * 是否主进程 / whether this is the app's main process
     */
    public static boolean isMainProcess(Context context) {
        String name = null;
        // From API level 28 the framework reports the process name directly; older versions scan
        // the running processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The running list can be null, in which case the name stays null and the method
            // returns false.
            if (manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // Only the process named exactly like the package counts, so a process named after the
        // package plus a colon suffix does not.
        return TextUtils.equals(name, context.getPackageName());
    }

    /**
     * 读取assets文本，没有时为"" / an asset as text, "" when missing
     */
    public static String readAssetsString(String name) {
        try {
            return ParamUtils.readAssetAsString(SdkCore.getApplication(), name);
        } catch (Throwable e) {
            BRLogger.w(e, "Asset not found: %s", name);
            // Any failure, a missing asset included, is logged and gives an empty string.
            return "";
        }
    }

    /**
     * 把同名asset复制到文件 / copies the asset of the file's name to the file
     */
    public static void extractDex(Context context, File file) throws IOException {
        // The file's name picks the asset, and any existing file is overwritten.
        try (InputStream in = context.getAssets().open(file.getName());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; both streams close on
            // exit, also when an IOException propagates.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static String getMetaData(Context context, String key, String def) {
        try {
            return ParamUtils.getMetaData(context, key);
        } catch (Throwable e) {
            // Any throwable from the lookup gives the caller's default.
            return def;
        }
    }

    //---------------------------------------------------------------------------------------------|网络请求

    public static OkHttpClient getOkHttp() {
        return okHttp;
    }

    public static void setOkHttp(OkHttpClient client) {
        // Only requests started after this call use the new client; requests already enqueued keep
        // the old one.
        okHttp = client;
    }

    /**
     * GET请求，参数拼在查询串 / GET with the params as query string
     */
    public static void httpGet(final String url, final BRHashMap params, final BRHttpListener listener) {
        // 断网时弹窗，重试按钮再次发送 / offline: a dialog whose retry sends the request again
        if (!listener.checkNetwork(dialog -> {
            dialog.dismiss();
            // The retry calls httpGet again with the same arguments, so the network check runs
            // again before anything is sent.
            httpGet(url, params, listener);
        })) return;
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, before anything is
        // sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value goes through String.valueOf, so a null value is sent as the text null and
            // a nested JSONObject as its JSON text.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // enqueue returns at once; the listener gets the response or failure later on an OkHttp
        // thread, not the caller's.
        okHttp.newCall(new Request.Builder().url(builder.build()).build()).enqueue(listener);
    }

    /**
     * POST表单请求 / form POST
     */
    public static void httpPost(final String url, final BRHashMap params, final BRHttpListener listener) {
        if (!listener.checkNetwork(dialog -> {
            dialog.dismiss();
            httpPost(url, params, listener);
        })) return;
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are form-encoded as in httpGet; the field order is the HashMap's iteration
            // order, which is not fixed.
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        okHttp.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(listener);
    }

    /**
     * 网络是否连接 / whether the network is connected
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) SdkCore.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, as does a network that is present but not connected.
        return info != null && info.isConnected();
    }

    public static boolean isMiDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 网络异常转为提示文字 / a network error as a message
     */
    public static String getErrorMessage(Throwable e) {
        int res;
        // The order matters because these types nest. SocketTimeoutException is an
        // InterruptedIOException, ConnectException and NoRouteToHostException are
        // SocketExceptions, and both SSL subtypes are SSLExceptions. Each specific case must
        // therefore be tested before its parent.
        if (e instanceof SocketTimeoutException) res = R.string.hx_socket_timeout;
        else if (e instanceof ConnectException) res = R.string.hx_connect_error;
        else if (e instanceof UnknownHostException) res = R.string.hx_unknown_host;
        else if (e instanceof NoRouteToHostException) res = R.string.hx_noroute_tohost;
        else if (e instanceof SSLHandshakeException) res = R.string.hx_ssl_handshake;
        else if (e instanceof SSLProtocolException) res = R.string.hx_ssl_protocol;
        else if (e instanceof SSLException) res = R.string.hx_ssl_error;
        else if (e instanceof SocketException) res = R.string.hx_socket_error;
        else if (e instanceof InterruptedIOException) res = R.string.hx_interrupted_io;
        else if (e != null && isNotEmpty(e.getMessage())) return e.getMessage();
        else res = R.string.hx_error_unknown;
        // An unmapped error with a non-empty message returns that message as it is; a null error,
        // or one without a message, gives the unknown-error text.
        return SdkCore.getApplication().getString(res);
    }

    public static String fmtUrl(String base, String api) {
        // An empty or null api returns the base unchanged.
        if (isEmpty(api)) {
            return base;
        }
        // Exactly one slash joins the parts: base h/ with api /p, base h with api p, and base h/
        // with api p all give h/p.
        if (base.endsWith("/") && api.startsWith("/")) {
            return base + api.substring(1);
        }
        return base.endsWith("/") || api.startsWith("/") ? base + api : base + "/" + api;
    }

    /**
     * 非数字时为0 / 0 when not a number
     */
    public static float fmtFloat(String text) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            // Null text, or text that is not a number such as abc, gives 0; the text 1.5 gives
            // 1.5.
            return 0f;
        }
    }

    //---------------------------------------------------------------------------------------------|渠道

    /**
     * 从APK签名块读取渠道号 / the channel from the APK signing block, "" when absent
     */
    public static String getWalleChannel(Context context, int id) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // 中央目录结束记录 / end of central directory record
            long eocd = apk.length() - 22;
            // The end-of-central-directory record is at least 22 bytes long and ends the file. The
            // search starts 22 bytes from the end and, if the file has a trailing comment, steps
            // back one byte at a time until the little-endian signature matches.
            apk.seek(eocd);
            while (Integer.reverseBytes(apk.readInt()) != 0x06054b50) {
                apk.seek(--eocd);
            }
            // Bytes 16 to 19 of the record hold the central directory's start offset, read as an
            // unsigned little-endian int.
            apk.seek(eocd + 16);
            long centralDir = Integer.toUnsignedLong(Integer.reverseBytes(apk.readInt()));
            // 签名块尾：大小 + 魔数 / block footer: size + magic
            apk.seek(centralDir - 24);
            // The signing block ends just before the central directory with an 8-byte size and the
            // 16-byte magic, so this footer starts 24 bytes earlier.
            long size = Long.reverseBytes(apk.readLong());
            byte[] magic = new byte[16];
            apk.readFully(magic);
            // Without the magic there is no signing block, and so no channel.
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return "";
            }
            // 遍历ID-值对 / walk the id-value pairs
            for (long pos = centralDir - size; pos < centralDir - 24; ) {
                // The stored size leaves out the block's leading 8-byte size field, so the first
                // pair starts size bytes before the central directory. The pairs end where the
                // footer begins.
                apk.seek(pos);
                long length = Long.reverseBytes(apk.readLong());
                if (Integer.reverseBytes(apk.readInt()) == id) {
                    // Each pair's length counts the 4-byte id plus the value, so the value is
                    // length minus 4 bytes.
                    byte[] value = new byte[(int) length - 4];
                    apk.readFully(value);
                    // The value is JSON text; optString gives an empty string when it has no
                    // channel key.
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
                }
                // Skips the 8-byte length field plus length bytes, so a pair with length 20 is
                // followed by the next one at pos plus 28.
                pos += 8 + length;
            }
        } catch (Throwable e) {
            // A read or parse error is logged and gives an empty string, as does an id not found
            // in the block.
            BRLogger.w(e, "No walle channel");
        }
        return "";
    }

    //---------------------------------------------------------------------------------------------|界面

    /**
     * 当前处于前台的Activity / the resumed activity, null when none
     */
    public static Activity getTopActivity() {
        try {
            // Reads the framework's internal activity records by reflection; a failure at any step
            // is logged and gives null.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Object thread = clazz.getMethod("currentActivityThread").invoke(null);
            Field field = clazz.getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                paused.setAccessible(true);
                // The first record not marked paused wins; if several are unpaused, the map's
                // iteration order decides.
                if (!paused.getBoolean(record)) {
                    Field activity = record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(record);
                }
            }
        } catch (Throwable e) {
            BRLogger.w(e, "No top activity");
        }
        return null;
    }

    /**
     * 屏幕常亮 / keeps the screen on while true
     */
    public static void setKeepScreen(final boolean keep) {
        mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Runs through mainThread, where window changes belong. An error, such as no
                // current activity, reaches Worker.onFailure and is only logged.
                if (keep) {
                    LifecycleDispatcher.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    LifecycleDispatcher.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * 关闭所有Activity并结束进程 / finishes every activity, then kills the process
     */
    public static void exitApp() {
        // Every activity is finished before the process is killed.
        LifecycleDispatcher.getInstance().finishAll();
        Process.killProcess(Process.myPid());
    }

    public static void shortToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void longToast(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    private static void toast(final String message, final int duration) {
        mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Uses the application context, so the toast needs no activity; mainThread puts
                // the call on the main looper thread.
                Toast.makeText(SdkCore.getApplication(), message, duration).show();
            }
        });
    }

    public static String getCallStack() {
        // The throwable is created here, so the trace starts in getCallStack and includes every
        // caller above it.
        return Log.getStackTraceString(new Throwable());
    }

    //---------------------------------------------------------------------------------------------|线程

    /**
     * 在主线程运行：已在主线程时立即运行 / runs now on the main thread, else posts to it
     */
    public static void mainThread(Worker worker) {
        // On the main thread the worker runs before this method returns; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            worker.run();
        } else {
            new Handler(Looper.getMainLooper()).post(worker);
        }
    }

    public static void postDelayed(Worker worker, long delayMillis) {
        // Always posts, even from the main thread, so the worker runs no sooner than delayMillis.
        new Handler(Looper.getMainLooper()).postDelayed(worker, delayMillis);
    }

    /**
     * 任务：异常交给onFailure / a task whose errors go to onFailure
     */
    @Keep
    public abstract static class Worker implements Runnable {

        /**
         * run is final, so every worker's throwables, errors included, are caught and passed to
         * onFailure instead of escaping to the thread.
         */
        @Override
        public final void run() {
            try {
                onRunning();
            } catch (Throwable e) {
                onFailure(e);
            }
        }

        protected abstract void onRunning() throws Throwable;

        protected void onFailure(Throwable e) {
            // The default only logs; a subclass overrides this to react to the failure.
            BRLogger.e(e, "Worker failed");
        }
    }
}
