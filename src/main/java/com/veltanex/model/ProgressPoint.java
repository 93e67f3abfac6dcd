package com.veltanex.model;

/** A tracking point that fires its status once playback reaches its time, in milliseconds. */
public class ProgressPoint {
    private final int time;
    private final String status;

    public ProgressPoint(int time, String status) {
        this.time = time;
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
