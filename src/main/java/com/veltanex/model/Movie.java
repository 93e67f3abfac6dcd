package com.veltanex.model;

/** Where the ad's movie file is fetched from. */
public class Movie {
    private final String url;

    public Movie(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
