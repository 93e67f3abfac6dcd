package com.calvotor.sgn.sgnfw.common.actplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plugin that hears the Unity activity's lifecycle through ActivityPluginHook. Each callback
 * does nothing unless the plugin overrides it.
 */
public interface ActivityPlugin {
    default void onCreate(Activity activity, Bundle savedInstanceState) {}
    default void onStart() {}
    default void onRestart() {}
    default void onResume() {}
    default void handleIntent(Intent intent) {}
    default void onPause() {}
    default void onStop() {}
    default void onDestroy() {}
    /** Returns true when the plugin consumed the result. */
    default boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
    default void onLowMemory() {}
}
