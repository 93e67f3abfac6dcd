/*
 * Sends debug messages to the Android log under one fixed tag, with no check.
 */
package com.veltanex.logger;

import android.util.Log;

public class SugarDebugLogger {
    public static final String TAG = "VeltaNex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
