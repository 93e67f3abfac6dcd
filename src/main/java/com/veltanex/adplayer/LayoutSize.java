/*
 * MATCH_PARENT under a shorter name, for views that fill their parent.
 */
package com.veltanex.adplayer;

import android.view.ViewGroup;

public class LayoutSize {
    public static final int FULL = ViewGroup.LayoutParams.MATCH_PARENT;
}
