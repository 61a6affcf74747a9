// Stand-in for the 92hwan channel SDK (sign-in and billing): a plain local version, callbacks
// answered at once. Billing answers unpaid unless a test's own call set it paid.
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.text.TextUtils;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.UUID;

public class KyzhLib {
    // One sign-in per process
    private static final String token = UUID.randomUUID().toString().replace("-", "");
    private static final String uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    private static LogoutListener changeAmountListener;
    private static GuestLoginListener logoffListener;
    private static boolean paid;

    public static void init(Activity activity, String appId, String loginKey, String payKey, boolean b1, boolean b2, InitListener listener) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(loginKey) && !TextUtils.isEmpty(payKey)) {
            listener.success();
        } else {
            listener.error();
        }
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }

    public static void LogoffAmount(GuestLoginListener listener) {
        logoffListener = listener;
    }

    public static void startLogin(AccountListener listener) {
        listener.success(token, uid);
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String rolePower, String serverId, String serverName, GuestLoginListener listener) {
        if (!TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(serverId)) {
            listener.success();
        } else {
            listener.error("roleId or serverId empty");
        }
    }

    public static void startPay(Activity activity, String orderId, String serverId, String money, String roleId, String ext, PayListener listener) {
        if (paid) {
            listener.success(orderId);
        } else {
            listener.error("unpaid");
        }
    }

    public static void logOut(LogoutListener listener) {
        listener.success();
    }

    /** Only a test may make billing succeed. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
