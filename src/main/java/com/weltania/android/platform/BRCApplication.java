package com.weltania.android.platform;

import android.app.Application;

/**
 * 渠道Application基类 / the channel's Application base, extended by BRApplication.
 */
public class BRCApplication extends Application {
}
