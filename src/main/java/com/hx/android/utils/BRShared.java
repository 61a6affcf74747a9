/*
 * Wraps the app's private hx_shared preferences, which hold whether the protocol was agreed plus
 * the remembered account and password. The single instance looks the preferences up through
 * SdkCore.getApplication on every call. Missing values read as false or as an empty string.
 */
package com.hx.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.hx.android.core.SdkCore;

/**
 * 本地存储：协议同意状态和记住的账号 / stored protocol agreement and remembered account
 */
@Keep
public class BRShared {

    private static final BRShared instance = new BRShared();

    public static BRShared getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return SdkCore.getApplication().getSharedPreferences("hx_shared", Context.MODE_PRIVATE);
    }

    public boolean isProtocolAgreed() {
        return prefs().getBoolean("agreed", false);
    }

    public void setAgreed(boolean agreed) {
        prefs().edit().putBoolean("agreed", agreed).apply();
    }

    public String getAccount() {
        return prefs().getString("account", "");
    }

    public String getPassword() {
        return prefs().getString("password", "");
    }

    public void saveAccount(String account, String password) {
        // Both values go in one edit, so they are saved together; apply updates the in-memory
        // values at once and writes to disk in the background.
        prefs().edit().putString("account", account).putString("password", password).apply();
    }
}
