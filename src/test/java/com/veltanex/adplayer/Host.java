package com.veltanex.adplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The host's part for an ad under Robolectric, for the tests and the example. */
public class Host {

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Does a renderer's part: the movie's texture becomes available. */
    public static void makeTextureAvailable(View root) {
        TextureView texture = find(root, TextureView.class).get(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        ReflectionHelpers.setField(texture, "mSurface", surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
    }

    /** Does the web's part: every page under root finishes loading. */
    public static void finishPages(View root) {
        for (WebView page : find(root, WebView.class)) shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    }
}
