/*
 * A white text label for a FrameLayout's bottom end corner that shows whole seconds and dims to
 * half opacity when stopped.
 */
package com.veltanex.adplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows the play time in whole seconds at the ad's bottom end corner, dimmed while stopped. */
public class ProgressTimer extends TextView {

    public ProgressTimer(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void reset() {
        // setTime restores full opacity, so stop must follow it to leave a reset timer dimmed.
        setTime(0);
        stop();
    }

    public void setTime(int time) {
        // Integer division drops the fraction: 12999 ms shows 12.
        setText(String.valueOf(time / 1000));
        setAlpha(1f);
    }

    public void stop() {
        setAlpha(0.5f);
    }

    public void release() {
        setText("");
    }
}
