/*
 * Asks the user to confirm logging out. Confirming dismisses the dialog, clears the stored login
 * result, then reports success to the platform's onLogout. Cancelling dismisses it and reports
 * cancel through SdkCore's notifyLogoutEnd, not the platform callback.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;

/**
 * 退出登录确认 / Asks whether to log out
 */
@Keep
public class NoticeDialog extends MessageDialog {

    public NoticeDialog() {
        super(str(R.string.hx_user_logout));
        setPositiveButton(R.string.hx_exit_define, dialog -> {
            dialog.dismiss();
            SdkConfig.getInstance().clearLoginResult();
            SdkCore.getPlatform().onLogout(WeltaNiaState.success("success"));
        });
        setNegativeButton(R.string.hx_cancel_text, dialog -> {
            dialog.dismiss();
            SdkCore.getInstance().notifyLogoutEnd(WeltaNiaState.cancel("cancel"));
        });
    }
}
