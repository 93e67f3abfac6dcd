/*
 * Fans the host activity's lifecycle callbacks out to every registered ActivityPlugin, in the
 * order the plugins were added. Registration is static and outlives any one activity, while Create
 * binds one hook to the current activity, which onCreate passes on to each plugin. Instance
 * returns null before Create and after Destroy, so callers must check it. Every callback but
 * onActivityResult reaches all plugins; that one stops at the first plugin that returns true.
 */
package com.calvotor.sgn.sgnfw.common.actplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the Unity activity's lifecycle to the plugins added with AddPlugin. The activity
 * creates the singleton in onCreate and destroys it in onDestroy; the plugins stay added.
 */
public class ActivityPluginHook {
    /**
     * Static and never cleared here, so plugins survive Destroy and later Create calls, and a
     * plugin added twice is called twice.
     */
    private static final List<ActivityPlugin> plugins = new ArrayList<ActivityPlugin>();
    private static ActivityPluginHook instance;
    private final Activity activity;

    private ActivityPluginHook(Activity activity) {
        this.activity = activity;
    }

    public static void AddPlugin(ActivityPlugin plugin) {
        plugins.add(plugin);
    }

    public static void Create(Activity activity) {
        instance = new ActivityPluginHook(activity);
    }

    public static ActivityPluginHook Instance() {
        return instance;
    }

    public static void Destroy() {
        instance = null;
    }

    public void onCreate(Bundle savedInstanceState) {
        for (ActivityPlugin plugin : plugins) plugin.onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        for (ActivityPlugin plugin : plugins) plugin.onStart();
    }

    public void onRestart() {
        for (ActivityPlugin plugin : plugins) plugin.onRestart();
    }

    public void onResume() {
        for (ActivityPlugin plugin : plugins) plugin.onResume();
    }

    public void handleIntent(Intent intent) {
        for (ActivityPlugin plugin : plugins) plugin.handleIntent(intent);
    }

    public void onPause() {
        for (ActivityPlugin plugin : plugins) plugin.onPause();
    }

    public void onStop() {
        for (ActivityPlugin plugin : plugins) plugin.onStop();
    }

    public void onDestroy() {
        for (ActivityPlugin plugin : plugins) plugin.onDestroy();
    }

    /** Stops at the first plugin that consumes the result and returns whether one did. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins after the one that consumes the result never hear it, so registration order
        // decides who gets first claim.
        for (ActivityPlugin plugin : plugins) {
            if (plugin.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public void onLowMemory() {
        for (ActivityPlugin plugin : plugins) plugin.onLowMemory();
    }
}
