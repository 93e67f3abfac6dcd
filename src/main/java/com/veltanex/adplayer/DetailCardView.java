package com.veltanex.adplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A card over the ad that shows the asset's web page: the video asset's for the end card, the
 * hover asset's for the hover card. It starts loading when built and tells its listener once the
 * page has finished, with or without an error.
 */
public class DetailCardView extends FrameLayout {
    public interface DetailCardListener {
        void onRestart();
        void onClose();
        void onDetailShown(boolean hasError);
    }

    private final AdInfo adInfo;
    private WebView webView;
    private DetailCardListener listener;
    private boolean loaded;
    private boolean hasError;

    public DetailCardView(Context context, AdInfo adInfo, CardTypes.CardType cardType) {
        super(context);
        this.adInfo = adInfo;
        setBackgroundColor(Color.WHITE);
        updateLayout();

        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = !hasError;
                if (listener != null) {
                    listener.onDetailShown(hasError);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutSize.FULL, LayoutSize.FULL));
        webView.loadUrl(cardType == CardTypes.CardType.END_CARD
                ? adInfo.getAsset().getVideo().getUrl() : adInfo.getAsset().getHover().getUrl());
    }

    /** Adds a restart button at the top start corner and a close button at the top end corner. */
    public void init(boolean restart, boolean close) {
        if (restart) {
            addButton("Replay", Gravity.TOP | Gravity.START, new ViewClickListener() {
                @Override
                public void onViewClicked(View v) {
                    listener.onRestart();
                }
            });
        }
        if (close) {
            addButton("Close", Gravity.TOP | Gravity.END, new ViewClickListener() {
                @Override
                public void onViewClicked(View v) {
                    listener.onClose();
                }
            });
        }
    }

    private void addButton(String text, int gravity, ViewClickListener clickListener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(clickListener);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setSugarDetailCardViewListener(DetailCardListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        webView.onResume();
    }

    public void pause() {
        webView.onPause();
    }

    /** Back to the top of the page. */
    public void reset() {
        webView.scrollTo(0, 0);
    }

    public void updateLayout() {
        setLayoutParams(new LayoutParams(adInfo.getWidth(), adInfo.getHeight(), Gravity.CENTER));
    }

    public void release() {
        removeAllViews();
        webView.destroy();
        webView = null;
        listener = null;
    }
}
