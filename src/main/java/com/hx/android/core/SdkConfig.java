/*
 * Holds the SDK's settings and session state for the whole process in one singleton that is
 * created when the class loads. Three maps keep concerns apart. config gets the debug flag at
 * construction, then the parsed asset JSON and the AppId, AppKey and splash flag. channelConfig
 * gets the channel JSON, which names the plugin class. deviceInfo gets the values pushed in
 * through setters. SdkCore.init loads the sign config, then the SDK config, then the channel
 * config; later, parsed init, login and real-name results are stored as beans. Static getters read
 * all of this through getInstance and fall back to a fixed default when a key has no entry.
 */
package com.hx.android.core;

import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.data.BRInitResult;
import com.hx.android.data.BRLoginResult;
import com.hx.android.data.WeltaNiaConfig;
import com.hx.android.data.RealNameResult;
import com.hx.android.platform.WeltaNiaPlatform;
import com.hx.android.utils.BRHashMap;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRLogger;
import com.hx.android.utils.BRUtils;
import com.hxplug.brgame.BRNative;
import com.hxplug.encrypt.BRRSA;

import org.json.JSONObject;

/**
 * SDK配置类
 */
public class SdkConfig {


    /**
     * Built when the class loads, so the constructor has stored the debug flag before any static
     * getter such as isDebug can run.
     */
    private static SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    //---------------------------------------------------------------------------------------------|变量

    private BRHashMap deviceInfo = new BRHashMap();
    /**
     * Kept apart from config, so channel JSON cannot overwrite SDK keys; it is read through
     * getChannelConfig.
     */
    private BRHashMap channelConfig = new BRHashMap();
    /**
     * Receives the debug flag, both asset JSON documents, the AppId, the AppKey and the splash
     * flag; every getConfig lookup reads from here.
     */
    private BRHashMap config = new BRHashMap();
    private WeltaNiaRole role;
    private BRInitResult initResult;
    /**
     * Null until a login result parses, and null again after clearLoginResult; getToken, and with
     * it isLoggedIn, depend on it.
     */
    private BRLoginResult loginResult;
    private RealNameResult realNameResult;

    //---------------------------------------------------------------------------------------------|方法

    private SdkConfig() {
        // Stored under "ddd", the key isDebug reads, so the debug logging in the loaders below
        // already works on the very first load.
        config.put("ddd", BRNative.ddd());
    }

    /**
     * 签名配置
     */
    public void loadSignConfig(String data) {
        // Any Throwable from parsing or decryption is caught below and logged, so SdkCore.init
        // goes on to its next step.
        try {
            if (isDebug()) {
                BRLogger.d("%s", data);
            }
            // Parses data into config first, so the "Sign" entry read on the next line comes from
            // this document.
            BRJson.toBRMap(data, config);
            String sign = SdkConfig.getConfig("Sign", "");
            // The decrypted value is not stored. If decryption or parsing throws, the entries
            // below are skipped, and the URL getters fall back to the WeltaNiaConfig defaults.
            sign = new BRRSA("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXVfYj8uxD08XhVbHOCMRW2FmY21PdAokpnWB1HNCDn4TBu7N/eNvV6MRgGAZyhFAq3okPy4FMVLCP7YX8bt/kU1kkQT2su0+m6wTivkMD6WIpij8nJjLuhk2HHeMptzfwdFecfGNnDYSzCUqUCzkB/ghBfqZQl5o31ttlwIYlyQIDAQAB").decryptByPublic(sign);
            // 签名解密成功
            config.put("UserPhone", "https://user.phone.service.example");
            // Together with the line above, these entries replace any same-named values parsed
            // from data. SdkCore.init calls loadConfig after this, so the SDK config asset can
            // still replace them if it carries the same keys.
            config.put("UserApi", "https://user.api.service.example");
            config.put("PayPhone", "https://pay.phone.service.example");
            config.put("SDKWebHost", "https://sdk.service.example");
            // getPlatformName returns this entry.
            config.put("Platform", "acmecloud");
            BRLogger.d("%s", config);
        } catch (Throwable e) {
            // The exception is printed and logged but not rethrown.
            e.printStackTrace();
            BRLogger.e(e, "Sign config failed", data);
        }
    }

    /**
     * SDK配置
     */
    public void loadConfig(String data) {
        // SdkCore.init calls this right after loadSignConfig, parsing into the same config map. A
        // failure is logged as an error and not rethrown.
        try {
            if (isDebug()) {
                BRLogger.d("%s", data);
            }
            BRJson.toBRMap(data, config);
        } catch (Throwable e) {
            BRLogger.e(e, "Configuration failed", data);
        }
    }

    /**
     * 渠道配置
     */
    public void loadChannelConfig(String data) {
        try {
            if (isDebug()) {
                BRLogger.d("%s", data);
            }
            // Channel settings use their own map. If parsing fails, lookups return their defaults,
            // and the plugin class falls back to the base WeltaNiaPlatform.
            BRJson.toBRMap(data, channelConfig);
        } catch (Throwable e) {
            // Logged at warning level rather than error; the fallbacks noted above still apply.
            BRLogger.w(e, "Configuration failed", data);
        }
    }

    /**
     * 设置AppId
     */
    public void setAppId(String appId) {
        // getAppId reads this back. SdkCore.checkParams shows the parameter-missing dialog when
        // this value or AppKey is empty.
        config.put("AppId", appId);
    }

    /**
     * 设置AppKey
     */
    public void setAppKey(String appKey) {
        config.put("AppKey", appKey);
    }

    /**
     * 设置渠道号
     */
    public void setChannelCode(String channelCode) {
        // Device-level values go into deviceInfo, separate from config, so asset JSON loaded into
        // config never touches them.
        deviceInfo.put("channelCode", channelCode);
    }

    /**
     * 设置设备OAID
     */
    public void setDeviceOAID(String oaid) {
        // SdkCore.fetchOaid also writes here, using "loading" while a lookup runs and "unknown"
        // when no OAID is obtained.
        deviceInfo.put("deviceOAID", oaid);
    }

    /**
     * 设置是否已显示闪屏
     */
    public void setSplashShown(boolean show) {
        // Unlike the setters around it, this writes config rather than deviceInfo; isSplashShown
        // reads it from there and defaults to false.
        config.put("splashShown", show);
    }

    /**
     * 设置SDK平台
     */
    public void setSdkPlatform(String sdkPlatform) {
        deviceInfo.put("sdkPlatform", sdkPlatform);
    }

    /**
     * 设置支付编码
     */
    public void setPaymentCode(String paymentCode) {
        deviceInfo.put("paymentCode", paymentCode);
    }

    /**
     * 设置InstallId
     */
    public void setInstallId(String installId) {
        deviceInfo.put("installId", installId);
    }

    /**
     * 设置MacAddress
     */
    public void setMacAddress(String macAddress) {
        deviceInfo.put("macAddress", macAddress);
    }

    /**
     * 设置AndroidId
     */
    public void setAndroidId(String androidId) {
        deviceInfo.put("androidId", androidId);
    }

    /**
     * 设置AndroidIMEI
     */
    public void setAndroidIMEI(String androidIMEI) {
        deviceInfo.put("androidIMEI", androidIMEI);
    }

    /**
     * 设置字体缩放比例
     */
    public void setSysFontScale(float sysFontScale) {
        // Stored as a float; getSysFontScale returns 1f when nothing was set.
        deviceInfo.put("sysFontScale", sysFontScale);
    }

    /**
     * Replaces initResult only when parsing succeeds. On failure the previous value, possibly
     * null, stays in place, and SdkCore.notifyLogin keeps waiting while it is null.
     */
    public void setInitResult(JSONObject newInitResult) {
        try {
            BRLogger.d("%s", newInitResult);
            initResult = BRJson.toBean(newInitResult, new BRInitResult());
            BRLogger.d("InitResult: %s", initResult);
        } catch (Throwable e) {
            BRLogger.e(e, "Initialization parsing failed");
        }
    }

    /**
     * On failure the old login result is kept. On success, getToken and isLoggedIn reflect the new
     * user's token.
     */
    public void setLoginResult(JSONObject newLoginResult) {
        try {
            BRLogger.d("%s", newLoginResult);
            loginResult = BRJson.toBean(newLoginResult, new BRLoginResult());
            BRLogger.d("LoginResult: %s", loginResult);
        } catch (Throwable e) {
            BRLogger.e(e, "Login parsing failed");
        }
    }

    /**
     * Stored as given, with no checks; getRole returns this same reference.
     */
    public void setRole(WeltaNiaRole newRole) {
        role = newRole;
    }

    /**
     * After this, getToken returns "" and isLoggedIn is false.
     */
    public void clearLoginResult() {
        loginResult = null;
    }

    /**
     * Same parse-and-keep-on-failure pattern as setInitResult, applied to the real-name result.
     */
    public void setRealNameResult(JSONObject realNameResult) {
        try {
            BRLogger.d("%s", realNameResult);
            this.realNameResult = BRJson.toBean(realNameResult, new RealNameResult());
            BRLogger.d("IDResult: %s", this.realNameResult);
        } catch (Throwable e) {
            BRLogger.e(e, "Real-name resolution failed");
        }
    }

    //---------------------------------------------------------------------------------------------|获取配置信息

    /**
     * 获取SDK配置参数
     */
    public static <T> T getConfig(String key, T defVal) {
        // T follows defVal. For example, getConfig("AppId", "") yields a String, while isDebug
        // passes false and gets a boolean. defVal is returned when the key has no entry.
        return getInstance().config.get(key, defVal);
    }

    /**
     * 获取渠道配置参数
     */
    public static <T> T getChannelConfig(String key, T defVal) {
        return getInstance().channelConfig.get(key, defVal);
    }

    /**
     * 获取平台名称
     */
    public static String getPlatformName() {
        // Reads the entry written by loadSignConfig; the result is "" until that has succeeded.
        return getInstance().config.get("Platform", "");
    }

    /**
     * 是否调试模式
     */
    public static boolean isDebug() {
        // Reads the flag stored by the constructor; false if the entry is absent.
        return getInstance().config.get("ddd", false);
    }

    /**
     * 获取应用AppId
     */
    public static String getAppId() {
        return getConfig("AppId", "");
    }

    /**
     * 获取应用AppKey
     */
    public static String getAppKey() {
        return getConfig("AppKey", "");
    }

    /**
     * 获取第三方插件类名
     */
    public static String getChannelPluginClass() {
        // The default is the base platform class, so with no "brChannel" entry loadPlatform
        // creates the base WeltaNiaPlatform.
        return getChannelConfig("brChannel", WeltaNiaPlatform.class.getName());
    }

    //---------------------------------------------------------------------------------------------|URL地址

    /**
     * 获取平台Url地址
     */
    public static String getUserPhoneUrl(String api) {
        // Uses the UserPhone entry when present, otherwise the WeltaNiaConfig default, and joins
        // it with api through BRUtils.fmtUrl. SdkCore.init passes an empty api to get the base
        // address.
        return BRUtils.fmtUrl(getConfig("UserPhone", WeltaNiaConfig.userPhone), api);
    }

    /**
     * 获取平台Url地址
     */
    public static String getUserApiUrl(String api) {
        return BRUtils.fmtUrl(getConfig("UserApi", WeltaNiaConfig.userApi), api);
    }

    /**
     * 获取平台Url地址
     */
    public static String getPayPhoneUrl(String api) {
        return BRUtils.fmtUrl(getConfig("PayPhone", WeltaNiaConfig.payPhone), api);
    }

    /**
     * 获取平台Url地址
     */
    public static String getSdkWebUrl(String api) {
        // Same lookup-then-fallback as the other URL getters, keyed by SDKWebHost.
        return BRUtils.fmtUrl(getConfig("SDKWebHost", WeltaNiaConfig.sdkHost), api);
    }

    //---------------------------------------------------------------------------------------------|设备信息

    /**
     * 获取设备OAID
     */
    public static String getDeviceOAID() {
        // Returns "" until set; SdkCore.fetchOaid treats "" as "not fetched yet" and starts a
        // lookup.
        return getInstance().deviceInfo.get("deviceOAID", "");
    }

    /**
     * 是否已经显示过闪屏
     */
    public static boolean isSplashShown() {
        return getInstance().config.get("splashShown", false);
    }

    /**
     * 获取渠道号
     */
    public static String getChannelCode() {
        return getInstance().deviceInfo.get("channelCode", "");
    }

    /**
     * 获取SDK平台
     */
    public static String getSdkPlatform() {
        // Unlike most device getters, this one has a non-empty default when nothing was set.
        return getInstance().deviceInfo.get("sdkPlatform", "yxchannelmain");
    }

    /**
     * 获取支付编码
     */
    public static String getPaymentCode() {
        // Also falls back to a non-empty default rather than "".
        return getInstance().deviceInfo.get("paymentCode", "acme");
    }

    /**
     * 获取InstallId
     */
    public static String getInstallId() {
        return getInstance().deviceInfo.get("installId", "");
    }

    /**
     * 获取MacAddress
     */
    public static String getMacAddress() {
        return getInstance().deviceInfo.get("macAddress", "");
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId() {
        return getInstance().deviceInfo.get("androidId", "");
    }

    /**
     * 获取AndroidIMEI
     */
    public static String getAndroidIMEI() {
        return getInstance().deviceInfo.get("androidIMEI", "");
    }

    /**
     * 获取字体缩放比例
     */
    public static float getSysFontScale() {
        // Returns 1f when unset, which leaves the system font size as it is.
        return getInstance().deviceInfo.get("sysFontScale", 1f);
    }

    //---------------------------------------------------------------------------------------------|用户信息

    /**
     * 是否已经登录
     */
    public static boolean isLoggedIn() {
        // Login depends only on a non-empty token, so a stored login result without token info
        // counts as logged out.
        return BRUtils.isNotEmpty(getToken());
    }

    /**
     * 获取userId
     */
    public static String getUserId() {
        // Returns "" when no login result is stored; otherwise reads the user id from the stored
        // user.
        return BRUtils.isNotEmpty(getLoginResult())
                ? getLoginResult().getUser().getUserId()
                : "";
    }

    /**
     * 获取Token
     */
    public static String getToken() {
        // Both the login result and its token info must be non-empty before the token is read;
        // otherwise the result is "".
        return BRUtils.isNotEmpty(getLoginResult()) && BRUtils.isNotEmpty(getLoginResult().getUser().getTokenInfo())
                ? getLoginResult().getUser().getTokenInfo().getToken()
                : "";
    }

    /**
     * 获取游戏角色
     */
    public static WeltaNiaRole getRole() {
        return getInstance().role;
    }

    /**
     * 初始化结果
     */
    public static BRInitResult getInitResult() {
        // Null until setInitResult has parsed a result successfully.
        return getInstance().initResult;
    }

    /**
     * 登录结果
     */
    public static BRLoginResult getLoginResult() {
        // Null before login and after clearLoginResult.
        return getInstance().loginResult;
    }
}
