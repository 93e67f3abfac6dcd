/*
 * Adapts View.OnClickListener so that subclasses handle each click in onViewClicked.
 */
package com.veltanex.adplayer;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public abstract void onViewClicked(View v);
}
