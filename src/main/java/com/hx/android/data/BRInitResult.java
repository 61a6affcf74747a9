package com.hx.android.data;

import android.support.annotation.Keep;

/**
 * 初始化结果 / init result, filled by BRJson.toBean
 */
@Keep
public class BRInitResult {
    private String loginMode;
    private boolean loginNotice;
    private String noticeText;

    /**
     * 登录前是否显示公告 / whether a notice shows before login
     */
    public boolean isLoginNoticeEnabled() {
        return loginNotice;
    }

    public String getNoticeText() {
        return noticeText;
    }
}
