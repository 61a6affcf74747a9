/*
 * Generic one-value callback, used here both for dialog buttons and for request results.
 */
package com.hx.android.event;

import android.support.annotation.Keep;

@Keep
public interface BRValueListener<D> {
    @Keep
    void onValue(D data);
}
