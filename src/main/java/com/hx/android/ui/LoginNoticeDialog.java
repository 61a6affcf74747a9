package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.core.SdkConfig;

/**
 * 登录提示 / Login notice from the init result, one close button
 */
@Keep
public class LoginNoticeDialog extends MessageDialog {

    public LoginNoticeDialog() {
        super(SdkConfig.getInitResult().getNoticeText());
        setButton(R.string.hx_close_text, dialog -> dialog.dismiss());
    }
}
