// Stand-in for a callback of the 92hwan channel SDK (sign-in and billing).
package com.kyzh.sdk2.listener;

public interface GuestLoginListener {
    void success();

    void error(String error);
}
