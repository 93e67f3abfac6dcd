package com.veltanex;

import android.content.Context;

import com.veltanex.logger.SugarDebugLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the state of the ad being shown and which of its events fired, and reports each event it
 * fires. Start, skip, finish, error and each progress point fire once; pause and resume fire each
 * time. The skip event goes out when the skipped ad's play time is set.
 */
public class AdController {
    public enum AdStatus {
        AD_NONE, AD_START, AD_PLAYBACK, AD_PAUSE, AD_RESUME, AD_SKIP, AD_FINISH, AD_ERROR, AD_POINT
    }

    private static AdController instance;
    private final Set<String> fired = new HashSet<String>();
    private AdStatus currentStatus = AdStatus.AD_NONE;
    private boolean skipped;
    private int playTime;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public AdStatus getCurrentStatus() {
        return currentStatus;
    }

    public boolean checkEvent(AdStatus status, String point) {
        if (status == AdStatus.AD_PAUSE || status == AdStatus.AD_RESUME) {
            return true;
        }
        return !fired.contains(status + ":" + point);
    }

    public void updateStatus(AdStatus status, int time, boolean skipped) {
        currentStatus = status;
        playTime = time;
        this.skipped = skipped;
    }

    public static void fireEvent(AdStatus status) {
        getInstance().fire(status, null);
    }

    public static void firePoint(String point) {
        getInstance().fire(AdStatus.AD_POINT, point);
    }

    /** Keeps the play time; once the ad is skipped, this reports the skip with it. */
    public static void setPlayTime(int time) {
        AdController controller = getInstance();
        controller.playTime = time;
        if (controller.currentStatus == AdStatus.AD_SKIP) {
            controller.fire(AdStatus.AD_SKIP, null);
        }
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    private void fire(AdStatus status, String point) {
        fired.add(status + ":" + point);
        SugarDebugLogger.d("event " + status + (point == null ? "" : " " + point));
    }
}
