/*
 * Extends Unity's player activity so every lifecycle callback is logged through DebugLog and
 * forwarded to the ActivityPluginHook singleton. Campaign deep links arriving at start or as a new
 * intent are cut down to their query remainder and kept in a static field that other code reads
 * and clears.
 */
package com.calvotor.sgn.sgnfw.common.unityactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calvotor.sgn.sgnfw.common.DebugLog;
import com.calvotor.sgn.sgnfw.common.actplugin.ActivityPluginHook;
import com.unity3d.player.UnityPlayerActivity;

public class SgnfwUnityActivity extends UnityPlayerActivity {

    private static String TAG = "UnityActivity";
    /**
     * Shared by all instances; empty means no pending campaign. A later non-matching link leaves
     * the old value in place until removeCampaignURLParam clears it.
     */
    private static String campaignURLParam = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DebugLog.Setup runs before the first log call, and Create must precede every Instance()
        // call in the other callbacks.
        DebugLog.Setup(this);
        DebugLog.d(TAG, "onCreate");

        // Plug-infrastructure
        ActivityPluginHook.Create(this);
        ActivityPluginHook.Instance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        DebugLog.d(TAG, "onStart");
        super.onStart();
        ActivityPluginHook.Instance().onStart();

        setUpCampaignURLParam(getIntent());
    }

    @Override
    protected void onRestart() {
        DebugLog.d(TAG, "onRestart");
        super.onRestart();
        ActivityPluginHook.Instance().onRestart();
    }

    @Override
    protected void onResume() {
        DebugLog.d( TAG, "onResume" );
        super.onResume();
        ActivityPluginHook.Instance().onResume();

        // getIntent returns the intent that onNewIntent stored, so the same intent is handed to
        // handleIntent again on every resume.
        final Intent intent = getIntent();
        if (intent != null) {
            DebugLog.d( TAG, "onResume() : intent.Action="+intent.getAction() );
            ActivityPluginHook.Instance().handleIntent(intent);
        } else {
            DebugLog.d( TAG, "onResume() : intent=NULL" );
        }
    }

    @Override
    protected void onPause() {
        DebugLog.d(TAG, "onPause");
        super.onPause();
        ActivityPluginHook.Instance().onPause();
    }

    @Override
    protected void onStop() {
        DebugLog.d(TAG, "onStop");
        super.onStop();
        ActivityPluginHook.Instance().onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.d(TAG, "onDestroy");
        // The plugins get onDestroy before the singleton is torn down, and both happen before the
        // Unity activity itself is destroyed.
        ActivityPluginHook.Instance().onDestroy();
        ActivityPluginHook.Destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugLog.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Without setIntent, the getIntent call in onResume would still return the original launch
        // intent.
        setIntent(intent);

        setUpCampaignURLParam(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);

        // A true result means a plugin consumed the result, so Unity's handler only runs when no
        // plugin claimed it.
        if( !ActivityPluginHook.Instance().onActivityResult(requestCode, resultCode, data) ) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLowMemory() {
        DebugLog.d(TAG, "onLowMemory");
        super.onLowMemory();
        ActivityPluginHook.Instance().onLowMemory();
    }

    public static String getCampaignURLParam() {
        return campaignURLParam;
    }

    public static void removeCampaignURLParam() {
        campaignURLParam = "";
    }

    // Keeps the part of a campaign link that follows the fixed 53-character prefix
    private void setUpCampaignURLParam(Intent intent) {
        // A null URI or one without the prefix leaves campaignURLParam unchanged.
        Uri data = intent.getData();
        DebugLog.d(TAG, "setUpCampaignURLParam : uri=" + (data == null ? "null" : data.toString()));
        if (data != null && data.toString().startsWith("http://gamesite-01.example/mobilegame/?campaign=true&")) {
            campaignURLParam = data.toString().substring(53);
        }
    }
}
