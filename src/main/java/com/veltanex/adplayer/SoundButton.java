package com.veltanex.adplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/** A plain button in the ad's bottom start corner that says whether the sound is on. */
public class SoundButton extends Button {

    public SoundButton(Context context) {
        super(context);
        setMuted(false);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setMuted(boolean muted) {
        setText(muted ? "Muted" : "Sound on");
    }

    public void release() {
        setOnClickListener(null);
    }
}
