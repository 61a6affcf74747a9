/*
 * Asks the user to agree to the user protocol. Both buttons dismiss the dialog, then pass true or
 * false to the platform's onProtocolEnd; nothing is stored here.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.core.SdkCore;

/**
 * 用户协议 / Asks to agree to the user protocol
 */
@Keep
public class ProtocolDialog extends MessageDialog {

    public ProtocolDialog() {
        super(str(R.string.hx_protocol_notify));
        setPositiveButton(R.string.hx_protocol_agree, dialog -> {
            dialog.dismiss();
            SdkCore.getPlatform().onProtocolEnd(true);
        });
        setNegativeButton(R.string.hx_protocol_deny, dialog -> {
            dialog.dismiss();
            SdkCore.getPlatform().onProtocolEnd(false);
        });
    }
}
