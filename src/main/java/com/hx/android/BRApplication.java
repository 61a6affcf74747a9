/*
 * Application subclass that hands app startup and configuration changes to the WeltaNiaApi
 * singleton, always after the base class has handled them first.
 */
package com.hx.android;

import android.content.res.Configuration;
import android.support.annotation.Keep;

import com.weltania.android.platform.BRCApplication;
import com.hx.android.core.WeltaNiaApi;
import com.hx.android.utils.BRLogger;

@Keep
public class BRApplication extends BRCApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), so the base application's setup is done before the
        // singleton receives this instance.
        WeltaNiaApi.getInstance().onAppCreate(this);
        BRLogger.d("");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        WeltaNiaApi.getInstance().onConfiguration(configuration);
    }
}
