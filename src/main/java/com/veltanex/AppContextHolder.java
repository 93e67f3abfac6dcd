package com.veltanex;

import android.content.Context;

/**
 * Keeps the application context for the SDK's parts that have no view of their own. AdPlayerView
 * sets it when it is built.
 */
public class AppContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
