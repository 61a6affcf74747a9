/*
 * Keeps one logo image view on whichever activity is current and shows or hides it. The single
 * instance owns that view. setVisible builds and adds a fresh view when there is none yet or when
 * the current activity differs from the view's context, then sets its visibility.
 */
package com.hx.android.ui;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hx.android.R;
import com.hx.android.core.LifecycleDispatcher;

/**
 * 悬浮球：当前Activity上的小图标 / Floating ball: a small icon on the current activity
 */
@Keep
public class BRUIFloating {

    private static final BRUIFloating instance = new BRUIFloating();

    public static BRUIFloating getInstance() {
        return instance;
    }

    private ImageView view;

    private BRUIFloating() {
    }

    /**
     * 显示或隐藏，换了Activity时重新添加 / Shows or hides it; added again on a new activity
     */
    public void setVisible(boolean visible) {
        Activity activity = LifecycleDispatcher.getCurrentActivity();
        // A view is tied to the activity it was made with, so a new activity gets a new view
        // added. The old view is left on its old activity.
        if (view == null || view.getContext() != activity) {
            view = new ImageView(activity);
            view.setImageResource(R.drawable.hx_logo_);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
