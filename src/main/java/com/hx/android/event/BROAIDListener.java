/*
 * Single-method callback that hands an OAID string to onFinished.
 */
package com.hx.android.event;

import android.support.annotation.Keep;

@Keep
public interface BROAIDListener {
    @Keep
    void onFinished(String oaid);
}
