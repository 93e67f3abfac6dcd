package com.veltanex.model;

/** The hover card's page, opened by the CTA button. */
public class HoverAsset {
    private final String url;

    public HoverAsset(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
