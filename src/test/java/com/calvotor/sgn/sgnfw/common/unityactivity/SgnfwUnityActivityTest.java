/*
 * Runs SgnfwUnityActivity under Robolectric with one recording plugin. The tests check which
 * lifecycle callbacks reach plugins and in what order, how a campaign link's parameter is kept,
 * which intent plugins get on resume, and when an activity result is logged under the Unity tag
 * instead of going to a plugin. Plugin registration and the campaign parameter are both static, so
 * setUp resets them before each test.
 */
package com.calvotor.sgn.sgnfw.common.unityactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calvotor.sgn.sgnfw.common.actplugin.ActivityPlugin;
import com.calvotor.sgn.sgnfw.common.actplugin.ActivityPluginHook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SgnfwUnityActivityTest {
    private static final String CAMPAIGN = "http://gamesite-01.example/mobilegame/?campaign=true&";

    private final List<String> heard = new ArrayList<String>();
    private boolean consume;

    @Before
    public void setUp() {
        ((List<?>) ReflectionHelpers.getStaticField(ActivityPluginHook.class, "plugins")).clear();
        // The campaign parameter is static and would otherwise carry over from an earlier test.
        SgnfwUnityActivity.removeCampaignURLParam();
        ActivityPluginHook.AddPlugin((ActivityPlugin) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActivityPlugin.class}, (proxy, method, args) -> {
                    // Records the method name, plus the data string when the first argument is an
                    // Intent, so handleIntent entries show which link arrived. onActivityResult's
                    // first argument is an int, so its entry is the bare name.
                    heard.add(method.getName() + (args != null && args[0] instanceof Intent ? " " + ((Intent) args[0]).getDataString() : ""));
                    // A proxy routes default methods to this handler too; null suits the void
                    // callbacks, while onActivityResult must get a boolean.
                    return method.getReturnType() == boolean.class ? consume : null;
                }));
    }

    private static ActivityController<SgnfwUnityActivity> launch(String link) {
        return Robolectric.buildActivity(SgnfwUnityActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void lifecycleIsLoggedAndForwarded() {
        ActivityController<SgnfwUnityActivity> controller = launch("http://other.example/").setup();
        controller.pause().stop().restart().resume();
        controller.get().onLowMemory();
        controller.pause().stop().destroy();
        // The test expects each onResume to be followed by handleIntent with the launch link, and
        // restart to bring onRestart before onStart.
        List<String> expected = Arrays.asList("onCreate", "onStart", "onResume", "handleIntent http://other.example/",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "handleIntent http://other.example/",
                "onLowMemory", "onPause", "onStop", "onDestroy");
        assertEquals(expected, heard);
        assertTrue(logged("UnityActivity").containsAll(Arrays.asList("onCreate", "onRestart", "onLowMemory", "onDestroy")));
        // The activity is expected to have destroyed the hook's singleton by the end of onDestroy.
        assertEquals(null, ActivityPluginHook.Instance());
    }

    @Test
    public void campaignLinkKeepsItsParameterUntilRemoved() {
        ActivityController<SgnfwUnityActivity> controller = launch(CAMPAIGN + "id=42&src=mail").setup();
        // The kept parameter is whatever follows the CAMPAIGN prefix, here id=42&src=mail.
        assertEquals("id=42&src=mail", SgnfwUnityActivity.getCampaignURLParam());
        // A link that does not start with CAMPAIGN leaves the kept parameter unchanged.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://gamesite-01.example/mobilegame/?id=7")));
        assertEquals("id=42&src=mail", SgnfwUnityActivity.getCampaignURLParam());
        // A new campaign link replaces the kept parameter, giving id=7.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(CAMPAIGN + "id=7")));
        assertEquals("id=7", SgnfwUnityActivity.getCampaignURLParam());
        SgnfwUnityActivity.removeCampaignURLParam();
        assertEquals("", SgnfwUnityActivity.getCampaignURLParam());
    }

    @Test
    public void resumeHandsTheNewestIntentToThePlugins() {
        ActivityController<SgnfwUnityActivity> controller = launch("http://first.example/").setup();
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://second.example/"))).resume();
        assertEquals("handleIntent http://second.example/", heard.get(heard.size() - 1));
        // Index 3 is the first handleIntent, after onCreate, onStart and onResume from setup.
        assertEquals("handleIntent http://first.example/", heard.get(3));
    }

    @Test
    public void activityResultGoesToUnityUnlessAPluginConsumesIt() {
        SgnfwUnityActivity activity = launch("http://other.example/").setup().get();
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        // RESULT_OK is -1, so with no plugin consuming, the activity logs request 7 with -1 under
        // the Unity tag.
        assertEquals(Arrays.asList("onActivityResult(7,-1)"), logged("Unity"));
        consume = true;
        activity.startActivityForResult(request, 8);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        // With consume set to true, the plugin takes the result and the Unity tag gets no second
        // line.
        assertEquals(1, logged("Unity").size());
        assertEquals("onActivityResult", heard.get(heard.size() - 1));
    }
}
