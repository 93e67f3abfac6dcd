package com.calvotor.sgn.sgnfw.common;

import android.content.Context;
import android.util.Log;

/**
 * Debug logging for the framework: nothing is logged until Setup, and then only from a debug
 * build of this library.
 */
public class DebugLog {
    private static boolean enabled = false;

    public static void Setup(Context context) {
        enabled = BuildConfig.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
