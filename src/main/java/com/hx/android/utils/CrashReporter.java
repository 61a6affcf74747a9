/*
 * Installs one process-wide handler for uncaught exceptions. It posts the crash's stack trace as
 * the form field "crash" to a URL built from the stored api value, then passes the same thread and
 * exception to the default handler that was in place before. init must run first, because it
 * stores api and installs the handler.
 */
package com.hx.android.utils;

import android.support.annotation.Keep;
import android.util.Log;

import com.hx.android.core.SdkConfig;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 崩溃上报：上报堆栈后交给原来的处理器 / posts the stack trace, then hands the crash on
 */
@Keep
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    private Thread.UncaughtExceptionHandler previous;
    private String api;

    private CrashReporter() {
    }

    public void init(String api) {
        this.api = api;
        // 重复初始化时不把自己当作原处理器 / a repeated init keeps the first previous handler
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            // 同步上报 / blocking post
            Request request = new Request.Builder().url(SdkConfig.getUserPhoneUrl(api))
                    .post(new FormBody.Builder().add("crash", Log.getStackTraceString(e)).build()).build();
            // This blocks on the crashing thread until the response arrives, because the previous
            // handler may end the process. Any Throwable from the request is caught and logged, so
            // the crash still reaches the previous handler.
            BRUtils.getOkHttp().newCall(request).execute().close();
        } catch (Throwable t) {
            BRLogger.w(t, "Crash report failed");
        }
        // This is null when no default handler existed at the first init; the crash then ends
        // here.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
