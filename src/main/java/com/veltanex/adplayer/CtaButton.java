package com.veltanex.adplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/** A plain button at the top end corner, left of the skip button and as tall as it. */
public class CtaButton extends Button {
    private final int skipButtonWidth;

    public CtaButton(Context context, AdInfo adInfo, int skipButtonWidth, int skipButtonHeight) {
        super(context);
        this.skipButtonWidth = skipButtonWidth;
        setText("Details");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                skipButtonHeight > 0 ? skipButtonHeight : FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.rightMargin = skipButtonWidth;
        setLayoutParams(params);
        setButtonMaxWidth(adInfo.getWidth());
    }

    /** The button takes no more than the ad's width beside the skip button. */
    public void setButtonMaxWidth(int width) {
        setMaxWidth(width - skipButtonWidth);
    }

    public void release() {
        setOnClickListener(null);
    }
}
