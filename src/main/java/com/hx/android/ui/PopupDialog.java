package com.hx.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import com.hx.android.R;
import com.hx.android.core.LifecycleDispatcher;
import com.hx.android.core.SdkCore;
import com.hx.android.utils.BRUtils;

/**
 * 弹窗基类：显示在当前Activity上 / Base dialog shown on the current activity.
 * Used bare, it shows the network check.
 */
@Keep
public class PopupDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * 是否已设置布局 / Whether a subclass set its layout
     */
    private boolean hasContent;

    public PopupDialog() {
        super(LifecycleDispatcher.getCurrentActivity(), R.style.hx_dialog_base);
        setCancelable(false);
        setOnDismissListener(this);
    }

    /**
     * 读取字符串资源 / Reads a string resource
     */
    protected static String str(int resId) {
        return SdkCore.getApplication().getString(resId);
    }

    /**
     * 设置文字并显示 / Sets the text of a view and shows it
     */
    protected void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        hasContent = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无布局时显示网络检测结果 / Without a layout: the network check
        if (!hasContent) {
            setContentView(R.layout.hx_confirm);
            setText(R.id.brTitle, str(R.string.hx_checknet_title));
            setText(R.id.brMessage, str(BRUtils.isNetworkConnected() ? R.string.hx_request_success : R.string.hx_disconnect_error));
            setText(R.id.brPositive, str(R.string.hx_close_text));
            findViewById(R.id.brPositive).setOnClickListener(v -> dismiss());
        }
    }

    /**
     * 在主线程显示 / Shows the dialog on the main thread
     */
    public void display() {
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                show();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
