/*
 * Robolectric tests that drive AdPlayerView through playback, skip, end, sound, CTA and error
 * paths and check the listener calls, debug-log events, child visibility and player state. Each
 * test starts from setUp, which clears the AdController and SugarSettings singletons and fixes
 * every movie's length at 10 s. show then builds an ad, attaches it to a fresh activity and makes
 * its texture available. Tests move simulated time forward with idle. Listener callbacks land in
 * calls through a dynamic proxy, and library events are read back from ShadowLog.
 */
package com.veltanex.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.veltanex.adplayer.Host.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.veltanex.AdController;
import com.veltanex.AdController.AdStatus;
import com.veltanex.SugarSettings;
import com.veltanex.error.AdError;
import com.veltanex.logger.AdLogger;
import com.veltanex.logger.SugarDebugLogger;
import com.veltanex.model.AdAsset;
import com.veltanex.model.HoverAsset;
import com.veltanex.model.Movie;
import com.veltanex.model.ProgressPoint;
import com.veltanex.model.SkipSettings;
import com.veltanex.model.VideoAsset;
import com.veltanex.player.MoviePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The Robolectric runner supplies the shadows used throughout (ShadowMediaPlayer, ShadowLooper,
 * ShadowLog, activity and connectivity shadows).
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlayerViewTest {
    /**
     * card(url) tells the two DetailCardViews apart by their WebView's URL, so these strings are
     * how tests pick the end card or the hover card.
     */
    private static final String END_CARD = "https://card.example/end";
    private static final String HOVER = "https://card.example/hover";

    /**
     * Holds one entry per listener callback, in call order. JUnit makes a new test instance per
     * test, so the list only needs clearing where one test calls setUp twice.
     */
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;
    private AdInfo info;
    private AdPlayerView view;

    @Before
    public void setUp() {
        // Clearing the singleton keeps events fired in one test from carrying over. AD_START, for
        // example, is reported only once per controller, as the last test shows.
        ReflectionHelpers.setStaticField(AdController.class, "instance", null);
        ReflectionHelpers.setStaticField(SugarSettings.class, "instance", null);
        // Every media source reports a 10000 ms duration, so idle(10500) plays past the end and
        // triggers completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Shows an ad with two points (2 s, 5 s) and a skip button from 3 s; the host makes the texture available. */
    private void show(String videoUrl, String hoverUrl, boolean fullScreen, boolean skipAllowed, boolean muteOnStart) throws Exception {
        // The temporary file is the movie source; preparedMoviePlaysOnStart checks that it ends up
        // in the cache dir as "movie1".
        File movie = File.createTempFile("movie", ".mp4");
        // Skip is enabled from 3000 ms, and skipAllowed decides whether a skip shows the end card
        // or closes the ad. The progress points fire at 2000 ms (p2) and 5000 ms (p5).
        AdAsset asset = new AdAsset("asset1", "https://track.example/ad", new VideoAsset(videoUrl), new HoverAsset(hoverUrl),
                new SkipSettings(true, 3000, skipAllowed), Arrays.asList(new ProgressPoint(2000, "p2"), new ProgressPoint(5000, "p5")));
        // The ad is 640 by 360, takes the caller's fullScreen and muteOnStart choices, and caches
        // its movie under the name "movie1".
        info = new AdInfo("ad1", 640, 360, fullScreen, true, muteOnStart, new Movie(movie.toURI().toString()), "movie1", asset);
        // The proxy answers every AdEventListener method by recording it and returning null.
        AdEventListener listener = (AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdEventListener.class}, (proxy, method, args) -> {
                    // Gives entries such as "onAdClosed false" or "onAdError <code>" (an AdError
                    // is reduced to its code); a call without arguments records only the method
                    // name.
                    calls.add(method.getName() + (args == null ? "" : " " + (args[0] instanceof AdError ? ((AdError) args[0]).getCode() : args[0])));
                    return null;
                });
        // The view sits in a FrameLayout set as the activity's content view, so that layout params
        // and visibility are real.
        view = new AdPlayerView(activity, listener, info);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view);
        // Done inside show, so every test has the surface before it starts playback.
        Host.makeTextureAvailable(view);
    }

    /**
     * The common case is a windowed ad with web cards and skip allowed; idle(0) runs the work
     * onStart posts.
     */
    private void showAndStart() throws Exception {
        show(END_CARD, HOVER, false, true, false);
        view.onStart();
        idle(0);
    }

    /**
     * Advances the main looper's clock by ms, running every runnable due by then. This is the only
     * way playback time, timers and progress points move forward in these tests.
     */
    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes the first match in Host.find's pre-order walk, and throws if there is none.
     */
    private <T extends View> T child(Class<T> type) {
        return find(view, type).get(0);
    }

    /**
     * Returns the DetailCardView whose first WebView has this URL; get() throws
     * NoSuchElementException if there is none.
     */
    private DetailCardView card(String url) {
        return find(view, DetailCardView.class).stream().filter(c -> find(c, WebView.class).get(0).getUrl().equals(url)).findFirst().get();
    }

    private Button button(View root, String text) {
        return find(root, Button.class).stream().filter(b -> b.getText().toString().equals(text)).findFirst().get();
    }

    /**
     * Reads MoviePlayerView's private mediaPlayer field by reflection, so tests can check
     * isPlaying, position and shadow volume.
     */
    private MediaPlayer player() {
        return ReflectionHelpers.getField(child(MoviePlayerView.class), "mediaPlayer");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Keeps only the debug-log lines that start with "event", such as "event AD_POINT p2".
     */
    private static List<String> events() {
        return logs(SugarDebugLogger.TAG).stream().filter(m -> m.startsWith("event")).collect(Collectors.toList());
    }

    /**
     * After 300 ms the first child is at half alpha, the ad is 640 wide, both cards and the skip
     * button are hidden, and one CTA, timer and sound button exist.
     */
    @Test
    public void setupLaysOutEveryPartForTheAd() throws Exception {
        show(END_CARD, HOVER, false, true, false);
        idle(300);
        assertEquals(0.5f, view.getChildAt(0).getAlpha(), 0f);
        assertEquals(640, view.getLayoutParams().width);
        assertEquals(View.INVISIBLE, card(END_CARD).getVisibility());
        assertEquals(View.INVISIBLE, card(HOVER).getVisibility());
        assertEquals(View.INVISIBLE, child(SkipButton.class).getVisibility());
        assertEquals(1, find(view, CtaButton.class).size());
        assertEquals(1, find(view, ProgressTimer.class).size());
        assertEquals(1, find(view, SoundButton.class).size());
    }

    @Test
    public void fullScreenAdWithoutWebLinksHasNoCards() throws Exception {
        show("market://details?id=x", "market://details?id=x", true, true, false);
        idle(300);
        assertEquals(0, find(view, DetailCardView.class).size());
        assertEquals(0, find(view, CtaButton.class).size());
        assertTrue(find(view, MoviePlayerView.class).size() == 1);
    }

    @Test
    public void preparedMoviePlaysOnStart() throws Exception {
        // Playback should begin at the 1000 ms initialPosition rather than at 0.
        ReflectionHelpers.setField(SugarSettings.getInstance(), "initialPosition", 1000);
        // A 100x100 video fitted into a 640x360 ad gives a 360-wide player, which is what the
        // width assertion expects.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 100);
            ReflectionHelpers.setField(shadow, "videoHeight", 100);
        });
        show(END_CARD, HOVER, false, true, false);
        // A prepared movie does not play until onStart, but it has already been copied to the
        // cache.
        idle(0);
        assertFalse(player().isPlaying());
        assertTrue(new File(activity.getCacheDir(), "movie1").exists());
        view.onStart();
        idle(0);
        assertTrue(player().isPlaying());
        assertEquals(1000, player().getCurrentPosition());
        assertEquals(360, child(MoviePlayerView.class).getLayoutParams().width);
        assertEquals(Arrays.asList("onAdStart"), calls);
        assertEquals(Arrays.asList("event AD_START"), events());
    }

    /**
     * At 2500 ms the timer shows "2" and skip is still hidden, since it is due at 3000 ms; only p2
     * has fired. Skip is visible at 3500 ms, and p5 fires after p2 by 5500 ms.
     */
    @Test
    public void progressMovesTimerShowsSkipAndFiresPointsInOrder() throws Exception {
        showAndStart();
        idle(2500);
        assertEquals("2", child(ProgressTimer.class).getText().toString());
        assertEquals(View.INVISIBLE, child(SkipButton.class).getVisibility());
        assertEquals(Arrays.asList("event AD_START", "event AD_POINT p2"), events());
        idle(1000);
        assertEquals(View.VISIBLE, child(SkipButton.class).getVisibility());
        idle(2000);
        assertEquals(Arrays.asList("event AD_START", "event AD_POINT p2", "event AD_POINT p5"), events());
    }

    /**
     * onPause and onResume act on the player at once, without idling, and each fires one listener
     * call and one event.
     */
    @Test
    public void pauseAndResumeFollowTheLifecycle() throws Exception {
        showAndStart();
        view.onPause();
        assertFalse(player().isPlaying());
        view.onResume();
        assertTrue(player().isPlaying());
        assertEquals(Arrays.asList("onAdStart", "onAdPaused", "onAdResumed"), calls);
        assertEquals(Arrays.asList("event AD_START", "event AD_PAUSE", "event AD_RESUME"), events());
    }

    /**
     * A full-screen ad that resumes with no active network does not restart. Its last listener
     * call is onAdError with ERROR_NETWORK.
     */
    @Test
    public void fullScreenResumeWithoutNetworkIsAnError() throws Exception {
        show(END_CARD, HOVER, true, true, false);
        view.onStart();
        idle(0);
        view.onPause();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        view.onResume();
        assertFalse(player().isPlaying());
        assertEquals("onAdError " + AdError.ERROR_NETWORK, calls.get(calls.size() - 1));
        assertTrue(events().contains("event AD_ERROR"));
    }

    /**
     * After 3000 ms the skip button is usable. Clicking it stops playback, reports onSkipped and
     * AD_SKIP, and shows the end card.
     */
    @Test
    public void skipShowsTheEndCardWhenAllowed() throws Exception {
        showAndStart();
        idle(3000);
        child(SkipButton.class).performClick();
        assertFalse(player().isPlaying());
        assertEquals(Arrays.asList("onAdStart", "onSkipped"), calls);
        assertTrue(events().contains("event AD_SKIP"));
        assertEquals(View.VISIBLE, card(END_CARD).getVisibility());
    }

    /**
     * When skipAllowed is false, the click closes the ad with onAdClosed false instead, and the
     * end card stays hidden.
     */
    @Test
    public void skipClosesWhenTheAssetForbidsIt() throws Exception {
        show(END_CARD, HOVER, false, false, false);
        view.onStart();
        idle(3000);
        child(SkipButton.class).performClick();
        assertEquals(Arrays.asList("onAdStart", "onSkipped", "onAdClosed false"), calls);
        assertEquals(View.INVISIBLE, card(END_CARD).getVisibility());
    }

    /**
     * Idling 10500 ms runs past the 10000 ms duration. Completion fires onAdFinished, shows the
     * end card and hides the player.
     */
    @Test
    public void movieEndFinishesTheAdAndShowsTheEndCard() throws Exception {
        showAndStart();
        idle(10500);
        assertEquals(Arrays.asList("onAdStart", "onAdFinished"), calls);
        assertEquals("event AD_FINISH", events().get(events().size() - 1));
        assertEquals(View.VISIBLE, card(END_CARD).getVisibility());
        assertEquals(View.INVISIBLE, child(MoviePlayerView.class).getVisibility());
    }

    @Test
    public void movieEndWithoutEndCardClosesAndOpensTheLandingLink() throws Exception {
        show("market://details?id=x", HOVER, false, true, false);
        view.onStart();
        idle(10500);
        assertEquals(Arrays.asList("onAdStart", "onAdFinished", "onAdClosed true"), calls);
        assertEquals("market://details?id=x", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * checkActivities(true) makes startActivity fail when nothing resolves the intent. The failure
     * then appears in both loggers with ERROR_MARKET, in the formats asserted.
     */
    @Test
    public void landingLinkThatNoAppOpensIsReported() throws Exception {
        shadowOf(activity.getApplication()).checkActivities(true);
        show("market://details?id=x", HOVER, false, true, false);
        view.onStart();
        idle(10500);
        assertEquals("ad ad1 error " + AdError.ERROR_MARKET + " market://details?id=x", logs(SugarDebugLogger.TAG).get(logs(SugarDebugLogger.TAG).size() - 1));
        assertTrue(logs(AdLogger.TAG).contains("error " + AdError.ERROR_MARKET + " market://details?id=x ad=ad1 asset=asset1"));
    }

    /**
     * Replay restarts from position 0, hides the end card and fires onAdStart a second time. Close
     * then ends the ad with false.
     */
    @Test
    public void endCardRestartsTheMovieAndCloses() throws Exception {
        showAndStart();
        idle(10500);
        button(card(END_CARD), "Replay").performClick();
        idle(0);
        assertTrue(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
        assertEquals(View.INVISIBLE, card(END_CARD).getVisibility());
        button(card(END_CARD), "Close").performClick();
        assertEquals(Arrays.asList("onAdStart", "onAdFinished", "onAdStart", "onAdClosed false"), calls);
    }

    /**
     * Muting sets the volume to 0 and the label to "Muted"; unmuting restores 0.5, not 1.0.
     */
    @Test
    public void soundButtonMutesAndUnmutes() throws Exception {
        showAndStart();
        SoundButton sound = child(SoundButton.class);
        sound.performClick();
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0f);
        assertEquals("Muted", sound.getText().toString());
        sound.performClick();
        assertEquals(0.5f, shadowOf(player()).getLeftVolume(), 0f);
        assertEquals(Arrays.asList("onAdStart", "onSoundChanged true", "onSoundChanged false"), calls);
    }

    /**
     * muteOnStart already applies once show returns, before any onStart.
     */
    @Test
    public void muteOnStartSilencesThePlayer() throws Exception {
        show(END_CARD, HOVER, false, true, true);
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0f);
    }

    /**
     * The CTA pauses and hides the movie and shows the hover card; closing the card resumes
     * playback, firing onAdPaused and then onAdResumed.
     */
    @Test
    public void ctaOpensTheHoverCardAndClosingItResumes() throws Exception {
        showAndStart();
        idle(300);
        child(CtaButton.class).performClick();
        assertFalse(player().isPlaying());
        assertEquals(View.INVISIBLE, child(MoviePlayerView.class).getVisibility());
        assertEquals(View.VISIBLE, card(HOVER).getVisibility());
        button(card(HOVER), "Close").performClick();
        assertTrue(player().isPlaying());
        assertEquals(View.INVISIBLE, card(HOVER).getVisibility());
        assertEquals(Arrays.asList("onAdStart", "onAdPaused", "onAdResumed"), calls);
    }

    @Test
    public void ctaWithoutHoverCardOpensTheLinkOrReportsIt() throws Exception {
        show(END_CARD, "content://card.example/hover", false, true, false);
        view.onStart();
        idle(300);
        child(CtaButton.class).performClick();
        assertEquals("content://card.example/hover", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        child(CtaButton.class).performClick();
        assertTrue(logs(AdLogger.TAG).contains("error " + AdError.ERROR_HOVER + " content://card.example/hover ad=ad1 asset=asset1"));
    }

    /**
     * Covers two runs in one test. Before any card page has finished loading, a player error
     * reports ERROR_PLAY. Once finishPages has loaded the cards, the same error finishes the ad
     * and shows the end card.
     */
    @Test
    public void playErrorFinishesOnlyWhenTheEndCardLoaded() throws Exception {
        showAndStart();
        shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(Arrays.asList("onAdStart", "onAdError " + AdError.ERROR_PLAY), calls);
        assertTrue(events().contains("event AD_ERROR"));

        // Rerunning setUp resets the singletons and the activity; calls belongs to this same
        // instance and must be cleared by hand.
        setUp();
        calls.clear();
        showAndStart();
        Host.finishPages(card(END_CARD));
        shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(Arrays.asList("onAdStart", "onAdFinished"), calls);
        assertEquals(View.VISIBLE, card(END_CARD).getVisibility());
    }

    /**
     * updateLayout puts back the 640 width over the 10x10 params and sizes the end card to 360
     * high. getPlayTime follows the player's position, and after release the view has no children
     * and no play time.
     */
    @Test
    public void updateLayoutAndRelease() throws Exception {
        showAndStart();
        idle(1000);
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        view.updateLayout();
        assertEquals(640, view.getLayoutParams().width);
        assertEquals(360, card(END_CARD).getLayoutParams().height);
        assertEquals(Integer.valueOf(player().getCurrentPosition()), view.getPlayTime());
        view.release();
        assertEquals(0, view.getChildCount());
        assertNull(view.getPlayTime());
    }

    /**
     * Uses the controller without a view: checkEvent tells whether an event would still be
     * reported. AD_START and point p2 report only once, p5 is untouched, and AD_PAUSE repeats.
     */
    @Test
    public void controllerFiresOneShotEventsOnceAndPauseEveryTime() {
        AdController controller = AdController.getInstance();
        assertTrue(controller.checkEvent(AdStatus.AD_START, null));
        AdController.fireEvent(AdStatus.AD_START);
        AdController.firePoint("p2");
        AdController.fireEvent(AdStatus.AD_PAUSE);
        assertFalse(controller.checkEvent(AdStatus.AD_START, null));
        assertFalse(controller.checkEvent(AdStatus.AD_POINT, "p2"));
        assertTrue(controller.checkEvent(AdStatus.AD_POINT, "p5"));
        assertTrue(controller.checkEvent(AdStatus.AD_PAUSE, null));
    }
}
