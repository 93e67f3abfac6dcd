/*
 * Plays one full-screen ad built from system properties through a Robolectric activity, acting as
 * its host by supplying the texture, loaded card pages and, optionally, a lost network. Simulated
 * time advances one second per step, with a pause and resume after the first second. The loop then
 * prints the tagged log lines, each card's shown or hidden state, every activity the ad started,
 * and the request URL.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.veltanex.adplayer.AdEventListener;
import com.veltanex.adplayer.AdInfo;
import com.veltanex.adplayer.AdPlayerView;
import com.veltanex.adplayer.Host;
import com.veltanex.error.AdError;
import com.veltanex.model.AdAsset;
import com.veltanex.model.HoverAsset;
import com.veltanex.model.Movie;
import com.veltanex.model.ProgressPoint;
import com.veltanex.model.SkipSettings;
import com.veltanex.model.VideoAsset;
import com.veltanex.request.RequestUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows a full-screen ad from -Dmovie (a file), -Dvideo (end card or landing link), -Dhover,
 * -Dskip (ms) and -Dpoints (ms:name,...), and plays it to its end with a pause and resume at one
 * second. The host's part: -Dlength gives the movie's length, the texture's surface is made
 * available, the cards' pages finish loading, -Dnetwork=off takes the network away before the
 * resume and -Dapps=none leaves no app that opens links. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void play() {
        // Movie length in ms, default 10000; the media-info provider below reports it for every
        // source.
        int length = Integer.parseInt(System.getProperty("length", "10000"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With "none", startActivity fails for unresolved links, so landing-link failures get
        // logged instead of opened.
        if ("none".equals(System.getProperty("apps"))) shadowOf(activity.getApplication()).checkActivities(true);

        List<ProgressPoint> points = new ArrayList<ProgressPoint>();
        // For "2000:p2,5000:p5" this builds two points. The empty default splits to one empty
        // entry with no colon, so it yields no points; malformed entries without a colon are
        // skipped the same way.
        for (String point : System.getProperty("points", "").split(",")) {
            if (point.contains(":")) points.add(new ProgressPoint(Integer.parseInt(point.split(":")[0]), point.split(":")[1]));
        }
        // A missing -Dvideo or -Dhover passes null into the assets; skip is always allowed and
        // defaults to 5000 ms.
        AdAsset asset = new AdAsset("asset1", "https://track.example/ad", new VideoAsset(System.getProperty("video")),
                new HoverAsset(System.getProperty("hover")), new SkipSettings(true, Integer.parseInt(System.getProperty("skip", "5000")), true), points);
        // The ad is always full screen and starts unmuted; -Dmovie is required, because new
        // File(null) throws.
        AdInfo info = new AdInfo("ad1", 640, 360, true, true, false,
                new Movie(new File(System.getProperty("movie")).toURI().toString()), "movie1", asset);
        AdEventListener listener = (AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdEventListener.class}, (proxy, method, args) -> {
                    Log.d("Listener", method.getName() + (args == null ? "" : " " + (args[0] instanceof AdError
                            ? ((AdError) args[0]).getCode() + " " + ((AdError) args[0]).getMessage() : args[0])));
                    return null;
                });
        AdPlayerView view = new AdPlayerView(activity, listener, info);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view);

        Host.makeTextureAvailable(view);
        // Loading the cards first means a play error finishes the ad rather than reporting
        // ERROR_PLAY.
        Host.finishPages(view);

        view.onStart();
        // Runs one second beyond the movie so completion happens; length 10000 gives 11 steps,
        // since 11*1000 <= 11000.
        for (int second = 1; second * 1000 <= length + 1000; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Log.d("Example", "play time " + view.getPlayTime());
            // The pause and resume happen once, after the first second has elapsed.
            if (second == 1) {
                view.onPause();
                // The network is removed between pause and resume, so the resume check sees no
                // network.
                if ("off".equals(System.getProperty("network"))) {
                    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
                }
                view.onResume();
            }
        }

        // Prints only entries under these tags, in the order they were logged.
        List<String> tags = Arrays.asList("Listener", "VeltaNex", "AdLogger", "Example");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) System.out.println(item.tag + ": " + item.msg);
        }
        for (WebView page : Host.find(view, WebView.class)) {
            // A card counts as shown when its WebView's parent view is VISIBLE.
            System.out.println("card " + page.getUrl() + (((View) page.getParent()).getVisibility() == View.VISIBLE ? " shown" : " hidden"));
        }
        // Drains the queue of started activities in order, printing each intent's link.
        for (Intent opened; (opened = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("opened " + opened.getDataString());
        }
        System.out.println("request url: " + RequestUrl.getUrl());
    }
}
