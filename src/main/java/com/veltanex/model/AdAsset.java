/*
 * Holds one ad creative as given: its id, tracking URL, video and hover assets, skip settings and
 * progress points. Every field is final, but the progress point list is stored and returned as
 * passed, so any change made to it elsewhere shows through.
 */
package com.veltanex.model;

import java.util.List;

/** One creative of an ad; progress points fire only when it has a tracking URL (adUrl). */
public class AdAsset {
    private final String id;
    private final String adUrl;
    private final VideoAsset video;
    private final HoverAsset hover;
    private final SkipSettings skipSettings;
    private final List<ProgressPoint> progressPoints;

    public AdAsset(String id, String adUrl, VideoAsset video, HoverAsset hover,
            SkipSettings skipSettings, List<ProgressPoint> progressPoints) {
        this.id = id;
        this.adUrl = adUrl;
        this.video = video;
        this.hover = hover;
        this.skipSettings = skipSettings;
        this.progressPoints = progressPoints;
    }

    public String getId() {
        return id;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public VideoAsset getVideo() {
        return video;
    }

    public HoverAsset getHover() {
        return hover;
    }

    public SkipSettings getSkipSettings() {
        return skipSettings;
    }

    public List<ProgressPoint> getProgressPoints() {
        return progressPoints;
    }
}
