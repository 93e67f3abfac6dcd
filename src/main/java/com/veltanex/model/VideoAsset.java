package com.veltanex.model;

/** The movie's asset: its URL is the end card's page, or the landing link when not a web page. */
public class VideoAsset {
    private final String url;

    public VideoAsset(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
