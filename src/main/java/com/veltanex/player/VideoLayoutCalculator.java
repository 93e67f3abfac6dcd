package com.veltanex.player;

import android.graphics.Point;

public class VideoLayoutCalculator {

    /** The largest size of the video's aspect that fits the box; the box itself while either size is unknown. */
    public static Point calculateFitSize(int boxWidth, int boxHeight, int videoWidth, int videoHeight) {
        if (boxWidth <= 0 || boxHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return new Point(boxWidth, boxHeight);
        }
        if ((long) videoWidth * boxHeight > (long) videoHeight * boxWidth) {
            return new Point(boxWidth, (int) ((long) boxWidth * videoHeight / videoWidth));
        }
        return new Point((int) ((long) boxHeight * videoWidth / videoHeight), boxHeight);
    }
}
