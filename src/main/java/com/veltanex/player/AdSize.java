package com.veltanex.player;

import com.veltanex.model.Movie;

/** What MoviePlayerView plays and at which size. */
public interface AdSize {
    int getWidth();
    int getHeight();
    boolean isMuteOnStart();
    Movie getMovie();
    /** Names the movie's file in the cache. */
    String getMovieId();
}
