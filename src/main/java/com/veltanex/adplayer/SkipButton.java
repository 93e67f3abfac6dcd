/*
 * A Skip-labelled button laid out for a FrameLayout's top end corner; release detaches its click
 * handler.
 */
package com.veltanex.adplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/** A plain button in the ad's top end corner. */
public class SkipButton extends Button {

    public SkipButton(Context context, AdInfo adInfo) {
        super(context);
        setText("Skip");
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void release() {
        // Clearing the listener drops the button's reference to the handler and to whatever the
        // handler captured.
        setOnClickListener(null);
    }
}
