/*
 * Runs the SDK's init call while the loading text shows: show posts the app id, app key, channel
 * code and OAID value to the init endpoint. A successful reply's data is stored as the init result
 * in SdkConfig before the platform's onInit hears success. On failure a message dialog shows the
 * error with a single retry button.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.data.ResponseData;
import com.hx.android.event.BRHttpListener;
import com.hx.android.utils.BRHashMap;
import com.hx.android.utils.BRUtils;

import okhttp3.Response;

/**
 * 初始化弹窗：向服务器初始化 / Init at the game server while loading is shown
 */
@Keep
public class WelcomeDialog extends LoadingDialog {

    public WelcomeDialog() {
        super(str(R.string.hx_loading_text));
    }

    @Override
    public void show() {
        super.show();
        BRUtils.httpPost(SdkConfig.getUserApiUrl("/game/sdk/init"), new BRHashMap("appId", SdkConfig.getAppId())
                .put("appKey", SdkConfig.getAppKey()).put("channelCode", SdkConfig.getChannelCode())
                .put("oaid", SdkConfig.getDeviceOAID()), new BRHttpListener(this) {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                ResponseData data = checkSuccess(response);
                SdkConfig.getInstance().setInitResult(data.getJson());
                // setInitResult runs first, so the init result is already in SdkConfig when onInit
                // runs.
                SdkCore.getPlatform().onInit(WeltaNiaState.success("success"));
            }

            @Override
            protected void onFailure(Throwable e, String message) {
                // 失败时可重试 / On failure: retry with a new dialog
                MessageDialog.create(message).setButton(R.string.hx_retry_text, dialog -> {
                    dialog.dismiss();
                    // Each retry builds a fresh WelcomeDialog whose show posts the same init
                    // request again.
                    new WelcomeDialog().show();
                }).display();
            }
        });
    }
}
