/*
 * Declares the calls the host app makes into the SDK. WeltaNiaApi implements each one by logging
 * it and passing it to SdkCore, SdkConfig or LifecycleDispatcher.
 */
package com.hx.android.core;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Keep;

import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaRole;
import com.hx.android.event.BREventListener;
import com.hx.android.event.BROAIDListener;

/**
 * Entry points the host app calls. Obtain the implementation through WeltaNiaApi.getInstance.
 */
@Keep
public interface IBRSdkApi {

    void onAppCreate(Application application);

    void setEventListener(BREventListener eventListener);

    void removeListener(BREventListener eventListener);


    void onInit();

    /**
     * In WeltaNiaApi this stores appId and appKey in SdkConfig and then runs onInit(), so the
     * parameter check sees the new values.
     */
    void onInit(String appId, String appKey);

    void onLogin();

    void onLogout();

    void onUpRole(WeltaNiaRole role);

    void onPay(WeltaNiaPay pay);

    void onExit();

    void getOAID(BROAIDListener listener);

    /**
     * Forwarded unchanged to every registered lifecycle listener.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfiguration(Configuration newConfig);

    void showProtocol();
}
