package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calvotor.sgn.sgnfw.common.actplugin.ActivityPlugin;
import com.calvotor.sgn.sgnfw.common.actplugin.ActivityPluginHook;
import com.calvotor.sgn.sgnfw.common.unityactivity.SgnfwUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as the launcher would, with the deep link -Dlink, and one plugin that logs what
 * it is given; then a new intent (-Dnext), an activity result, low memory and the rest of the
 * lifecycle. Prints the app's log and the campaign parameter. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ActivityPluginHook.AddPlugin((ActivityPlugin) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActivityPlugin.class}, (proxy, method, args) -> {
                    Log.d("Plugin", method.getName() + (args == null ? "" : " " + Arrays.toString(
                            Arrays.stream(args).map(a -> a instanceof Intent ? ((Intent) a).getDataString() : a).toArray())));
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link", "")));
        ActivityController<SgnfwUnityActivity> app = Robolectric.buildActivity(SgnfwUnityActivity.class, launch).setup();
        app.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("next", "")))).resume();
        Intent request = new Intent(Intent.ACTION_PICK);
        app.get().startActivityForResult(request, 1);
        shadowOf(app.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        app.get().onLowMemory();
        app.pause().stop().restart().resume().pause().stop().destroy();

        List<String> tags = Arrays.asList("UnityActivity", "Plugin", "Unity");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("campaign parameter: " + SgnfwUnityActivity.getCampaignURLParam());
    }
}
