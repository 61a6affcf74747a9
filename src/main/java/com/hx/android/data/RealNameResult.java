package com.hx.android.data;

import android.support.annotation.Keep;

/**
 * 实名认证结果 / real-name result, filled by BRJson.toBean
 */
@Keep
public class RealNameResult {
    private String pi;
    private int piStatus;
}
