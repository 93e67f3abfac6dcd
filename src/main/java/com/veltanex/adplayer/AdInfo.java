/*
 * Describes one ad for the player and its views: pixel size, full-screen and sound flags, the
 * movie with the id that names its cached file, and the creative asset. Every field the
 * constructor sets is final. Through AdSize it gives the player width, height, mute-on-start,
 * movie and movie id. DetailCardView reads the asset, width and height, and CtaButton reads the
 * width.
 */
package com.veltanex.adplayer;

import com.veltanex.error.AdError;
import com.veltanex.logger.SugarDebugLogger;
import com.veltanex.model.AdAsset;
import com.veltanex.model.Movie;
import com.veltanex.player.AdSize;

/** The ad to show: its size in pixels, its movie and its asset. */
public class AdInfo implements AdSize {
    private final String adId;
    private final int width;
    private final int height;
    private final boolean fullScreen;
    private final boolean sound;
    private final boolean muteOnStart;
    private final Movie movie;
    private final String movieId;
    private final AdAsset asset;
    private boolean skipped;

    public AdInfo(String adId, int width, int height, boolean fullScreen, boolean sound,
            boolean muteOnStart, Movie movie, String movieId, AdAsset asset) {
        this.adId = adId;
        this.width = width;
        this.height = height;
        this.fullScreen = fullScreen;
        this.sound = sound;
        this.muteOnStart = muteOnStart;
        this.movie = movie;
        this.movieId = movieId;
        this.asset = asset;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean hasSound() {
        return sound;
    }

    @Override
    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    @Override
    public Movie getMovie() {
        return movie;
    }

    @Override
    public String getMovieId() {
        return movieId;
    }

    public AdAsset getAsset() {
        return asset;
    }

    public void markSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void reportError(AdError error) {
        // Writes only to the debug log; for example, ad a1 with code 2 and its table message gives
        // "ad a1 error 2 no network". The error must not be null.
        SugarDebugLogger.d("ad " + adId + " error " + error.getCode() + " " + error.getMessage());
    }
}
