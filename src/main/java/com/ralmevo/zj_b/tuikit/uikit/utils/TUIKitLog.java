/*
 * Forwards each call to the Android Log method of the same level, prefixing the tag with "TUIKit-"
 * so the kit's lines can be filtered together. For example, tag "Chat" logs as "TUIKit-Chat".
 */
package com.ralmevo.zj_b.tuikit.uikit.utils;

import android.util.Log;

/**
 * Log lines of the chat kit, tagged with a common prefix.
 */
public class TUIKitLog {

    private static final String PREFIX = "TUIKit-";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
