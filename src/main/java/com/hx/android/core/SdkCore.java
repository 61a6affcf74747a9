/*
 * Drives the SDK's lifecycle and relays results from the platform plugin and dialogs to the game's
 * registered listeners. init runs when called directly or when an activity is created: it loads
 * the configs through SdkConfig, hooks lifecycle callbacks, and picks the platform plugin named in
 * the channel config. Requests from the game (protocol, parameter check, login, role upload, pay,
 * exit, OAID) are deferred or moved to the main thread, then handed to the platform or a dialog.
 * The notify...End methods log the state and call every listener on the main thread. The
 * application, platform and listener list live in one singleton whose constructor subscribes to
 * LifecycleDispatcher.
 */
package com.hx.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.bean.WeltaNiaUser;
import com.hx.android.event.BREventListener;
import com.hx.android.event.BRLifecycleListener;
import com.hx.android.event.BROAIDListener;
import com.hx.android.platform.WeltaNiaPlatform;
import com.hx.android.ui.LoginNoticeDialog;
import com.hx.android.ui.MessageDialog;
import com.hx.android.ui.NoticeDialog;
import com.hx.android.ui.PayDialog;
import com.hx.android.ui.RoleUploadDialog;
import com.hx.android.ui.UiHelper;
import com.hx.android.ui.WelcomeDialog;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRLogger;
import com.hx.android.utils.BRShared;
import com.hx.android.utils.BRUtils;
import com.hx.android.utils.CrashReporter;
import com.hxplug.brgame.BRNative;
import com.hxplug.github.gzuliyujiang.oaid.DeviceID;
import com.hxplug.github.gzuliyujiang.oaid.IGetter;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK核心：管理SDK生命周期和回调通知
 */
public class SdkCore {

    /**
     * Built when the class loads. Its constructor registers lifecycleListener, so activity
     * callbacks reach it from then on.
     */
    private static SdkCore instance = new SdkCore();

    public static SdkCore getInstance() {
        return instance;
    }

    //---------------------------------------------------------------------------------------------|静态方法

    /**
     * 初始化SDK
     */
    static void init(Application application) {
        // Once application is set, every later call returns here, including the call made from
        // each onActivityCreated.
        if (BRUtils.isNotEmpty(getApplication())) {
            BRLogger.d("Repeat initialization");
            return;
        }

        if (BRUtils.isEmpty(application)) {
            // When no Application is passed in, one is obtained by reflection. If that also fails,
            // nothing is initialized and application stays null.
            application = BRUtils.reflectApplication();
            if (BRUtils.isEmpty(application)) {
                BRLogger.d("Failed to reflect Context");
                return;
            }
        }

        // Only the main process initializes. Other processes return before application is set, so
        // getApplication stays null there.
        if (!BRUtils.isMainProcess(application)) {
            BRLogger.d("Disable non-main process initialization");
            return;
        }

        // Stored before the remaining steps, so from here on the repeat guard above stops later
        // calls even if a step below fails.
        SdkCore.getInstance().application = application;
        // The sign config loads before the SDK config, so keys in hxsdk_config.json can replace
        // the ones written by loadSignConfig.
        SdkConfig.getInstance().loadSignConfig(BRUtils.readAssetsString("hxsdk_sign_config.json"));
        // Both configs must be in place before the URL lookup passed to BRNative below, which
        // reads UserPhone from config. The channel config must load before loadPlatform, which
        // reads the plugin class from it.
        SdkConfig.getInstance().loadConfig(BRUtils.readAssetsString("hxsdk_config.json"));

        // 初始化应用生命周期监听器
        application.registerActivityLifecycleCallbacks(LifecycleDispatcher.getInstance());

        // 初始化崩溃上报
        CrashReporter.getInstance().init("/crash");

        // 设置服务地址
        BRNative.set(SdkConfig.getUserPhoneUrl(""));

        // 打印版本号
        BRLogger.d("v%s", "9.3.6");
        // 加载渠道配置
        SdkConfig.getInstance().loadChannelConfig(BRUtils.readAssetsString("hx_channel.json"));
        // 加载第三方插件
        SdkCore.setPlatform(loadPlatform());
        // 加载Stetho模块
        loadStethoPlugin(application);
    }

    /**
     * 调试模式下加载Facebook Stetho模块
     */
    private static void loadStethoPlugin(Application application) {
        // Does nothing unless isDebug is true. Any failure is logged as a warning and ends only
        // this step.
        try {
            if (!SdkConfig.isDebug()) {
                return;
            }
            // The dex is extracted into an app-private directory and loaded with the app class
            // loader as parent. Its classes then resolve the app's own types, which the
            // Interceptor cast below relies on.
            File dir = application.getDir("brgame", Context.MODE_PRIVATE);
            File dexFile = new File(dir, "brplug-stetho-core.dex");
            BRUtils.extractDex(application, dexFile);
            DexClassLoader classLoader = new DexClassLoader(dexFile.getAbsolutePath(), null, null, application.getClassLoader());
            Class<?> stethoClazz = classLoader.loadClass("com.brplug.facebook.stetho.Stetho");
            Method method = stethoClazz.getMethod("initializeWithDefaults", Context.class);
            // Invoked statically with null as the target, passing the Application as the Context
            // argument.
            method.invoke(null, application);
            BRLogger.d("Load facebook stetho success");

            Class<?> interceptorClazz = classLoader.loadClass("com.brplug.facebook.stetho.okhttp3.StethoInterceptor");
            // The shared OkHttp client is rebuilt with the interceptor added and stored back, so
            // requests that fetch it through BRUtils.getOkHttp afterwards pass through the
            // interceptor.
            OkHttpClient.Builder builder = BRUtils.getOkHttp().newBuilder();
            builder.addNetworkInterceptor((Interceptor) interceptorClazz.newInstance());
            BRUtils.setOkHttp(builder.build());
            BRLogger.d("Load facebook stetho interceptor success");
        } catch (Throwable e) {
            BRLogger.w(e, "Load facebook failed");
        }
    }

    /**
     * 初始化第三方插件
     */
    private static WeltaNiaPlatform loadPlatform() {
        WeltaNiaPlatform platform;
        // Any Throwable here (unknown class, failed cast, failing constructor) falls back to the
        // base WeltaNiaPlatform, so a successful init never leaves the platform null.
        try {
            String brChannel = SdkConfig.getChannelPluginClass();
            Class<?> clazz = Class.forName(brChannel);
            // Needs a class that extends WeltaNiaPlatform and has an accessible no-argument
            // constructor; anything else lands in the catch below.
            platform = (WeltaNiaPlatform) clazz.newInstance();
            BRLogger.d("Plugin: %s", brChannel);
        } catch (Throwable e) {
            // Logged as an error, but init continues with the base platform.
            BRLogger.e(e, "No third-party plugins found");
            platform = new WeltaNiaPlatform();
        }
        return platform;
    }

    /**
     * 添加事件监听器
     */
    static void addEventListener(BREventListener listener) {
        // The contains check keeps a listener from being registered twice, so each result reaches
        // it once.
        if (!getInstance().listeners.contains(listener)) {
            getInstance().listeners.add(listener);
        }
    }

    /**
     * 移除事件监听器
     */
    static void removeEventListener(BREventListener listener) {
        // Removing a listener that was never added changes nothing.
        getInstance().listeners.remove(listener);
    }

    /**
     * 设置第三方插件
     */
    public static void setPlatform(WeltaNiaPlatform platform) {
        // Public, so a caller can replace the plugin chosen by init; from then on getPlatform
        // returns the new one.
        getInstance().platform = platform;
    }

    /**
     * 获取应用上下文
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    /**
     * 获取第三方插件
     */
    public static WeltaNiaPlatform getPlatform() {
        return getInstance().platform;
    }

    //---------------------------------------------------------------------------------------------|变量

    private List<BREventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until init succeeds; several request methods below call init again when it is still
     * null.
     */
    private Application application;
    private WeltaNiaPlatform platform;
    /**
     * 生命周期监听
     */
    private final BRLifecycleListener lifecycleListener = new BRLifecycleListener() {

        /**
         * 创建Activity时初始化SDK
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // After the first successful init, this call returns at init's guard, and only the
            // floating-ball update has an effect.
            SdkCore.init(activity.getApplication());
            // 更新悬浮球状态
            SdkCore.getInstance().notifyFloating(SdkConfig.isLoggedIn());
        }

        /**
         * 应用回到前台时更新悬浮球
         */
        @Override
        public void onActivityResumed(Activity activity) {
            // 更新悬浮球状态
            SdkCore.getInstance().notifyFloating(SdkConfig.isLoggedIn());
            // 保持屏幕常亮
            BRUtils.setKeepScreen(true);
            // Passes null, so after the 100 ms delay UiHelper.refresh runs with no follow-up task.
            SdkCore.getInstance().runDelayed(null);
        }

        /**
         * 应用退到后台时隐藏悬浮球
         */
        @Override
        public void onActivityPaused(Activity activity) {
            // 更新悬浮球状态
            SdkCore.getInstance().notifyFloating(false);
        }

        /**
         * 允许屏幕自动锁屏
         */
        @Override
        public void onActivityStopped(Activity activity) {
            // 允许屏幕锁屏
            BRUtils.setKeepScreen(false);
        }
    };

    //---------------------------------------------------------------------------------------------|核心操作

    private SdkCore() {
        // lifecycleListener is an instance field initializer, so it is already set when this body
        // runs; registering it here is what lets onActivityCreated call init.
        LifecycleDispatcher.getInstance().addListener(lifecycleListener);
    }

    /**
     * 延时运行
     */
    private void runDelayed(Runnable runnable) {
        // Waits 100 ms, then hands runnable, which may be null, to UiHelper.refresh. The request
        // methods below use this to defer their work.
        BRUtils.postDelayed(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                UiHelper.refresh(runnable);
            }
        }, 100L);
    }

    /**
     * 更新悬浮球显示状态
     */
    public void notifyFloating(final boolean show) {
        BRLogger.d("[onFloating] %s", String.valueOf(show));
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // getPlatform is read when the task runs, so a platform set through setPlatform
                // before then is the one used.
                getPlatform().onFloating(show);
            }
        });
    }

    //---------------------------------------------------------------------------------------------|用户协议

    /**
     * 申请用户协议，已同意时直接回调结果
     */
    void requestProtocol() {
        // Deferred through runDelayed; the protocol check itself runs in the task handed to
        // UiHelper.refresh.
        runDelayed(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Initializes from a reflected Application when init has not run yet, so the
                // platform used below is set if that succeeds.
                if (BRUtils.isEmpty(getApplication())) {
                    init(BRUtils.reflectApplication());
                }

                // Once BRShared records the protocol as agreed, the platform prompt is skipped and
                // success is reported at once with an empty message.
                if (!BRShared.getInstance().isProtocolAgreed()) {
                    getPlatform().onProtocol();
                } else {
                    notifyProtocolEnd(WeltaNiaState.success(""));
                }
            }
        });
    }

    /**
     * 回调用户协议结果
     */
    public void notifyProtocolEnd(final WeltaNiaState sdkState) {
        // Logs on the calling thread, then calls listeners on the main thread. The copy-on-write
        // list lets listeners be added or removed during the loop without disturbing it.
        BRLogger.d("[onProtocolEnd] (%s)", sdkState.getCode());
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onProtocolEnd(sdkState);
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|游戏初始化

    /**
     * SDK初始化开始：检查AppId和AppKey
     */
    void checkParams() {
        runDelayed(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Same lazy init as in requestProtocol.
                if (BRUtils.isEmpty(getApplication())) {
                    init(BRUtils.reflectApplication());
                }
                // A missing AppId or AppKey shows a dialog whose only button exits the app; with
                // both present, the welcome dialog is shown.
                if (BRUtils.isEmpty(SdkConfig.getAppId()) || BRUtils.isEmpty(SdkConfig.getAppKey())) {
                    MessageDialog.create(getApplication().getString(R.string.hx_params_empty))
                            .setButton(R.string.hx_close_text, dialog -> BRUtils.exitApp())
                            .show();
                } else {
                    new WelcomeDialog().show();
                }
            }
        });
    }

    /**
     * 回调初始化结果
     */
    public void notifyInitEnd(final WeltaNiaState sdkState) {
        // Same dispatch pattern as notifyProtocolEnd, calling onInitFinished on each listener.
        BRLogger.d("[onInitEnd] (%s)", sdkState.getCode());
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onInitFinished(sdkState);
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|用户登录

    /**
     * 是否允许登录
     */
    private boolean loginAvailable = false;

    /**
     * 标记允许登录
     */
    public void notifyLoginAvailable() {
        BRLogger.d("[notifyLoginAvailable]\n" + BRUtils.getCallStack());
        // Sets the flag that notifyLogin waits for; nothing in this class sets it back to false.
        loginAvailable = true;
    }

    /**
     * 启动登录，未就绪时每500ms重试
     */
    void notifyLogin(final boolean switchUser) {
        // Needs both an init result and the login-available flag; until then the call reschedules
        // itself every 500 ms, with no retry limit. For example, if it is called at 0 ms and the
        // flag is set at 1200 ms, checks run at 0, 500, 1000 and 1500 ms, and login starts on the
        // 1500 ms check.
        if (BRUtils.isEmpty(SdkConfig.getInitResult()) || !loginAvailable) {
            BRLogger.d("[onLogin] delay 500ms.");
            BRUtils.postDelayed(new BRUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    notifyLogin(switchUser);
                }
            }, 500L);
        } else {
            BRLogger.d("[onLogin] start");
            BRUtils.mainThread(new BRUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    // 需要时先显示登录提示，关闭后再登录
                    if (SdkConfig.getInitResult().isLoginNoticeEnabled()) {
                        // Platform login waits for this dialog's onDismiss, so it begins however
                        // the notice is closed.
                        new LoginNoticeDialog() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                super.onDismiss(dialog);
                                getPlatform().onLogin(switchUser);
                            }
                        }.show();
                    } else {
                        // Without the notice, login starts at once with the same switchUser value.
                        getPlatform().onLogin(switchUser);
                    }
                }
            });
        }
    }

    /**
     * 回调登录结果（返回用户数据），成功时更新悬浮球
     */
    public void notifyLoginEnd(final WeltaNiaState sdkState, final WeltaNiaUser sdkUser) {
        // BRJson.toJson renders the user for this log line on the calling thread, before the
        // switch to the main thread.
        BRLogger.d("[onLoginEnd] (%s) %s", sdkState.getCode(), BRJson.toJson(sdkUser));
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onLoginFinished(sdkState, sdkUser);
                }
                // The floating ball is refreshed only after all listeners have run, and it shows
                // only if isLoggedIn finds a stored token at that moment.
                if (sdkState.getCode() == WeltaNiaState.Code.success) {
                    notifyFloating(SdkConfig.isLoggedIn());
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|用户角色

    /**
     * 提交游戏角色
     */
    void upRole(final WeltaNiaRole role) {
        // Both checks run on the calling thread and end in a toast. Only a request that passes
        // both moves to the main thread for the upload dialog.
        if (!SdkConfig.isLoggedIn()) {
            BRUtils.shortToast(getApplication().getString(R.string.hx_not_login));
            return;
        }

        // Empty IDs and the literal "0" both count as invalid. For example, serverId "0" with
        // roleId "1001" is rejected here.
        if (TextUtils.isEmpty(role.getServerId()) ||
                TextUtils.isEmpty(role.getRoleId()) ||
                TextUtils.equals(role.getServerId(), "0") ||
                TextUtils.equals(role.getRoleId(), "0")) {
            BRUtils.longToast(getApplication().getString(R.string.hx_role_invalid));
            return;
        }

        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                new RoleUploadDialog(role).show();
            }
        });
    }

    /**
     * 回调提交游戏角色结果
     */
    public void notifyUpRoleEnd(final WeltaNiaState sdkState, final WeltaNiaRole sdkRole) {
        // Same logging and dispatch as the other notify methods, calling onUpRoleFinished.
        BRLogger.d("[onUpRoleEnd] (%s) %s", sdkState.getCode(), BRJson.toJson(sdkRole));
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onUpRoleFinished(sdkState, sdkRole);
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|游戏支付

    void showPay(final WeltaNiaPay pay) {
        // Unlike upRole, pay only checks login; the order goes to PayDialog as given.
        if (!SdkConfig.isLoggedIn()) {
            BRUtils.shortToast(getApplication().getString(R.string.hx_not_login));
            return;
        }

        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                new PayDialog(pay).show();
            }
        });
    }

    /**
     * Same logging and main-thread dispatch as the other notify methods, calling onPayFinished.
     */
    public void notifyPayEnd(final WeltaNiaState sdkState, final WeltaNiaPay sdkPay) {
        BRLogger.d("[onPayEnd] (%s) %s", sdkState.getCode(), BRJson.toJson(sdkPay));
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onPayFinished(sdkState, sdkPay);
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|游戏公告

    void showNoticeDialog() {
        // Shows the notice dialog on the main thread with no login check.
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                new NoticeDialog().show();
            }
        });
    }

    //---------------------------------------------------------------------------------------------|退出登录

    /**
     * 回调退出登录结果
     */
    public void notifyLogoutEnd(final WeltaNiaState sdkState) {
        // Listeners get onLogoutFinished; this method does not clear the stored login result.
        BRLogger.d("[onLogoutEnd] (%s)", sdkState.getCode());
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onLogoutFinished(sdkState);
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|退出游戏

    /**
     * 退出游戏
     */
    void notifyExit() {
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Exit handling is left to the platform's onExit, run on the main thread.
                getPlatform().onExit();
            }
        });
    }

    /**
     * 回调退出游戏结果，成功时退出应用
     */
    public void notifyExitEnd(final WeltaNiaState sdkState) {
        BRLogger.d("[onExitEnd] (%s)", sdkState.getCode());
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                for (BREventListener listener : listeners) {
                    listener.onExitFinished(sdkState);
                }
                // Listeners see the result before the app exits. Only a success code leads to
                // BRUtils.exitApp; any other code leaves the app running.
                if (sdkState.getCode() == WeltaNiaState.Code.success) {
                    BRUtils.exitApp();
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------|设备OAID

    /**
     * 获取设备OAID
     */
    synchronized void fetchOaid(final BROAIDListener listener) {
        // The stored OAID also serves as a state marker. "loading" means a lookup is in progress,
        // so this caller polls every 500 ms; a non-empty value is delivered; an empty one starts a
        // lookup.
        if (TextUtils.equals(SdkConfig.getDeviceOAID(), "loading")) {
            BRUtils.postDelayed(new BRUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    fetchOaid(listener);
                }
            }, 500L);
        } else if (BRUtils.isNotEmpty(SdkConfig.getDeviceOAID())) {
            // A null listener is allowed; the value is then only kept in deviceInfo.
            if (BRUtils.isNotEmpty(listener)) {
                listener.onFinished(SdkConfig.getDeviceOAID());
            }
        } else {
            // Marked before the asynchronous call, so other callers, serialized by synchronized,
            // see "loading" and poll instead of starting a second lookup.
            SdkConfig.getInstance().setDeviceOAID("loading");
            DeviceID.getOAID(application, new IGetter() {
                /**
                 * 回调OAID获取结果
                 */
                @Override
                public void onOAIDGetComplete(String oaid) {
                    BRLogger.d("[getOAIDEnd] %s", oaid);
                    saveOaid(oaid);
                }

                /**
                 * 处理OAID获取失败
                 */
                @Override
                public void onOAIDGetError(Exception error) {
                    BRLogger.d("[getOAIDEnd] failed %s", error.getMessage());
                    saveOaid("");
                }

                /**
                 * 保存OAID
                 */
                private void saveOaid(String oaid) {
                    // A failed or empty lookup is stored as "unknown", so the value is non-empty
                    // and later calls return it instead of trying again.
                    oaid = BRUtils.isEmpty(oaid)
                            ? "unknown"//无法获取设备OAID
                            : oaid;
                    SdkConfig.getInstance().setDeviceOAID(oaid);
                    // Re-entering fetchOaid now takes the non-empty branch and delivers the saved
                    // value to the waiting listener.
                    fetchOaid(listener);
                }
            });
        }
    }

    //---------------------------------------------------------------------------------------------|获取信息

    /**
     * 返回SDK数据中心
     */
    @Keep
    SdkConfig getSdkData() {
        // @Keep stops code shrinking from removing or renaming this method.
        return SdkConfig.getInstance();
    }

    //---------------------------------------------------------------------------------------------|配置变更

    void notifyConfiguration(Configuration newConfig) {
        // Configuration changes are forwarded to LifecycleDispatcher, which holds this class's
        // lifecycle listener.
        LifecycleDispatcher.getInstance().onConfiguration(newConfig);
    }
}
