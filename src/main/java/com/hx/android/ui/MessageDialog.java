/*
 * Shows a message in the hx_confirm layout with up to two buttons. Each setter writes a button's
 * text, makes the button visible and routes its click to a listener that receives this dialog. The
 * setters return the dialog for chaining, and setButton sets the positive button.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.event.BRValueListener;

/**
 * 消息弹窗：一条消息和一到两个按钮 / A message with one or two buttons (layout hx_confirm)
 */
@Keep
public class MessageDialog extends PopupDialog {

    public static MessageDialog create(String message) {
        return new MessageDialog(message);
    }

    protected MessageDialog(String message) {
        setContentView(R.layout.hx_confirm);
        setText(R.id.brMessage, message);
    }

    /**
     * 单个按钮 / The single button
     */
    public MessageDialog setButton(int textRes, BRValueListener<MessageDialog> listener) {
        return setPositiveButton(textRes, listener);
    }

    public MessageDialog setPositiveButton(int textRes, BRValueListener<MessageDialog> listener) {
        return bind(R.id.brPositive, textRes, listener);
    }

    public MessageDialog setNegativeButton(int textRes, BRValueListener<MessageDialog> listener) {
        return bind(R.id.brNegative, textRes, listener);
    }

    /**
     * 点击时把弹窗交给监听器 / A click hands the dialog to the listener
     */
    private MessageDialog bind(int id, int textRes, BRValueListener<MessageDialog> listener) {
        setText(id, str(textRes));
        // Nothing dismisses the dialog here; each listener calls dismiss itself, as the subclasses
        // do.
        findViewById(id).setOnClickListener(v -> listener.onValue(this));
        return this;
    }
}
