package com.hx.android.data;

import android.support.annotation.Keep;

/**
 * 默认服务地址 / default base URLs, used until a signed config replaces them
 */
@Keep
public class WeltaNiaConfig {
    public static final String userPhone = "https://user.phone.example";
    public static final String userApi = "https://user.api.example";
    public static final String payPhone = "https://pay.phone.example";
    public static final String sdkHost = "https://sdk.example";
    /**
     * 签名块中渠道信息的ID / id of the channel value in the APK signing block
     */
    public static final int walleChannel = 0x71777777;
}
