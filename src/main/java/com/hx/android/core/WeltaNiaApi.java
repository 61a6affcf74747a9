/*
 * Single implementation of IBRSdkApi handed out by getInstance; each call writes a debug log and
 * then delegates. App setup, listeners, protocol, parameter checks, login, role updates, payment,
 * the logout notice, exit, the OAID lookup and configuration changes go to SdkCore. Credentials go
 * to SdkConfig, and activity and permission results go to LifecycleDispatcher. The only state kept
 * here is the first-login flag.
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
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRLogger;

import java.util.Arrays;

@Keep
public class WeltaNiaApi implements IBRSdkApi {
	@Keep
	public static IBRSdkApi getInstance() {
		return Instance.INSTANCE.instance;
	}

	/**
	 * Enum holder: the JVM creates the single WeltaNiaApi once, on first use of the enum, with no
	 * explicit locking.
	 */
	enum Instance {
		INSTANCE;
		WeltaNiaApi instance = new WeltaNiaApi();
	}

	private WeltaNiaApi() {
	}

	/**
	 * True until the first onLogin, and false for every later call on this single instance.
	 */
	private boolean firstLogin = true;

	@Keep
	@Override
	public void onAppCreate(final Application application) {
		BRLogger.d("");
		SdkCore.init(application);
	}

	@Keep
	@Override
	public void setEventListener(BREventListener eventListener) {
		BRLogger.d("");
		SdkCore.addEventListener(eventListener);
	}

	@Keep
	@Override
	public void removeListener(BREventListener eventListener) {
		BRLogger.d("");
		SdkCore.removeEventListener(eventListener);
	}

	@Keep
	@Override
	public void showProtocol() {
		BRLogger.track();
		BRLogger.d("");
		SdkCore.getInstance().requestProtocol();
	}

	@Keep
	@Override
	public void onInit(String appId, String appKey) {
		BRLogger.d("%s %s", appId, appKey);
		SdkConfig.getInstance().setAppId(appId);
		SdkConfig.getInstance().setAppKey(appKey);
		// The credentials are written before checkParams runs, so the check sees them.
		onInit();
	}

	@Keep
	@Override
	public void onInit() {
		BRLogger.d("");
		SdkCore.getInstance().checkParams();
	}

	@Keep
	@Override
	public void onLogin() {
		BRLogger.d("");
		SdkCore.getInstance().notifyLogin(firstLogin);
		// Cleared after the call, so the first login passes true and each later one passes false.
		firstLogin = false;
	}

	@Keep
	@Override
	public void onUpRole(WeltaNiaRole role) {
		// The role is turned into JSON only for the log line; SdkCore receives the object itself.
		BRLogger.d("%s", BRJson.toJson(role));
		SdkCore.getInstance().upRole(role);
	}

	@Keep
	@Override
	public void onPay(WeltaNiaPay pay) {
		BRLogger.d("%s", BRJson.toJson(pay));
		SdkCore.getInstance().showPay(pay);
	}

	@Keep
	@Override
	public void onLogout() {
		BRLogger.d("");
		// Logout here only asks SdkCore to show its notice dialog.
		SdkCore.getInstance().showNoticeDialog();
	}

	@Keep
	@Override
	public void onExit() {
		BRLogger.d("");
		SdkCore.getInstance().notifyExit();
	}

	@Keep
	@Override
	public void getOAID(final BROAIDListener listener) {
		BRLogger.d("");
		SdkCore.getInstance().fetchOaid(listener);
	}

	@Keep
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BRLogger.d("%d %s %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
		LifecycleDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Keep
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BRLogger.d("%d %d %s", requestCode, resultCode, data);
		LifecycleDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Keep
	@Override
	public void onConfiguration(Configuration newConfig) {
		BRLogger.d("");
		// Unlike the two result calls, configuration changes go to SdkCore rather than straight to
		// LifecycleDispatcher.
		SdkCore.getInstance().notifyConfiguration(newConfig);
	}

	@Keep
	SdkCore getSdkCore() {
		return SdkCore.getInstance();
	}
}
