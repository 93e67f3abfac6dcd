package com.veltanex;

/** Player settings shared by every ad: where in the movie playback begins, in milliseconds. */
public class SugarSettings {
    private static SugarSettings instance;
    private int initialPosition = 0;

    public static synchronized SugarSettings getInstance() {
        if (instance == null) {
            instance = new SugarSettings();
        }
        return instance;
    }

    public int getInitialPosition() {
        return initialPosition;
    }
}
