// Stand-in for the SDK's native library: not a debug build, and the service URL is only kept.
package com.hxplug.brgame;

public class BRNative {
    private static String url;

    public static boolean ddd() {
        return false;
    }

    public static void set(String value) {
        url = value;
    }
}
