// Stand-in for a vendor's trading service: keeps the activity and logs each request.
package com.shsdk;

import android.app.Activity;
import android.util.Log;

public class TradingUtils {
    public static Activity appActivity;

    public static void GN_TradingBank_Interface(String data) {
        Log.d("TradingUtils", "GN_TradingBank_Interface " + data);
    }
}
