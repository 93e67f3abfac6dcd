package com.veltanex;

/** The SDK's settings for every ad; skipping is allowed unless the settings turn it off. */
public class AdConfig {
    private static boolean skipEnabled = true;

    public static boolean isSkipEnabled() {
        return skipEnabled;
    }
}
