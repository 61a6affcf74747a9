/*
 * Sets the hx_loading layout and writes the message into its brMessage view, making that view
 * visible.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;

/**
 * 加载弹窗 / Loading dialog (layout hx_loading)
 */
@Keep
public class LoadingDialog extends PopupDialog {

    public LoadingDialog(String message) {
        setContentView(R.layout.hx_loading);
        setText(R.id.brMessage, message);
    }
}
