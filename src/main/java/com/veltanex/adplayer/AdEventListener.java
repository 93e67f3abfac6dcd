package com.veltanex.adplayer;

import com.veltanex.error.AdError;

/** What AdPlayerView tells the app that shows the ad. */
public interface AdEventListener {
    void onAdStart();
    void onAdPaused();
    void onAdResumed();
    void onSkipped();
    void onAdFinished();
    void onAdClosed(boolean finished);
    void onAdError(AdError error);
    void onSoundChanged(boolean muted);
}
