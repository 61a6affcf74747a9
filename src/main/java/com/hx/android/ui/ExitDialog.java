/*
 * Builds the exit confirmation on MessageDialog. Both buttons dismiss the dialog; exit reports
 * success to the platform's onExit and cancel reports a cancel state to the same callback.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.SdkCore;

/**
 * 退出游戏确认 / Asks whether to exit the game
 */
@Keep
public class ExitDialog extends MessageDialog {

    public ExitDialog() {
        super(str(R.string.hx_exit_message));
        setPositiveButton(R.string.hx_exit_game, dialog -> {
            dialog.dismiss();
            SdkCore.getPlatform().onExit(WeltaNiaState.success("success"));
        });
        setNegativeButton(R.string.hx_exit_cancel, dialog -> {
            dialog.dismiss();
            SdkCore.getPlatform().onExit(WeltaNiaState.cancel("cancel"));
        });
    }
}
