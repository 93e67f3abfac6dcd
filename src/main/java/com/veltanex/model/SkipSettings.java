package com.veltanex.model;

/**
 * enabled shows a skip button once playback reaches skipTime (milliseconds); skipAllowed lets a
 * skip go on to the end card instead of closing the ad.
 */
public class SkipSettings {
    private final boolean enabled;
    private final int skipTime;
    private final boolean skipAllowed;

    public SkipSettings(boolean enabled, int skipTime, boolean skipAllowed) {
        this.enabled = enabled;
        this.skipTime = skipTime;
        this.skipAllowed = skipAllowed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public boolean isSkipAllowed() {
        return skipAllowed;
    }
}
