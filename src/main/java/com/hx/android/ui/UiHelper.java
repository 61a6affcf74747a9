package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.core.SdkConfig;
import com.hx.android.utils.BRUtils;

/**
 * 界面辅助 / UI helper
 */
@Keep
public class UiHelper {

    /**
     * 记录字体缩放后执行任务 / Stores the font scale, then runs the task if any
     */
    public static void refresh(Runnable runnable) {
        SdkConfig.getInstance().setSysFontScale(BRUtils.reflectApplication().getResources().getConfiguration().fontScale);
        if (runnable != null) {
            runnable.run();
        }
    }
}
