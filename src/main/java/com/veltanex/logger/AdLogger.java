/*
 * Writes one debug line per ad event under the AdLogger tag, naming the event, the ad id and the
 * asset id.
 */
package com.veltanex.logger;

import android.util.Log;

/** Logs what happens to each ad, by ad and asset id. */
public class AdLogger {
    public static final String TAG = "AdLogger";

    public static void logPlay(String adId, String assetId) { log("play", adId, assetId); }
    public static void logPause(String adId, String assetId) { log("pause", adId, assetId); }
    public static void logResume(String adId, String assetId) { log("resume", adId, assetId); }
    public static void logSkip(String adId, String assetId) { log("skip", adId, assetId); }
    public static void logRestart(String adId, String assetId) { log("restart", adId, assetId); }
    public static void logFinish(String adId, String assetId) { log("finish", adId, assetId); }

    public static void logError(String adId, String assetId, int code, String message) {
        log("error " + code + " " + message, adId, assetId);
    }

    private static void log(String what, String adId, String assetId) {
        // For example, logError("a1", "s1", 2, "no network") writes "error 2 no network ad=a1
        // asset=s1"; a null id prints as "null".
        Log.d(TAG, what + " ad=" + adId + " asset=" + assetId);
    }
}
