package com.hx.android.utils;

import android.support.annotation.Keep;
import android.util.Log;

import java.util.Locale;

/**
 * SDK日志 / SDK log on android.util.Log
 */
@Keep
public class BRLogger {

    private static final String TAG = "HXSDK";

    /**
     * 没有参数时原样输出 / without args the text is logged as is (it may hold '%')
     */
    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(fmt) : String.format(Locale.getDefault(), fmt, args);
    }

    public static void d(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void e(Throwable e, String fmt, Object... args) {
        Log.e(TAG, format(fmt, args), e);
    }

    public static void w(Throwable e, String fmt, Object... args) {
        Log.w(TAG, format(fmt, args), e);
    }

    /**
     * 打印调用栈 / logs the caller's stack
     */
    public static void track() {
        Log.d(TAG, BRUtils.getCallStack());
    }
}
