/*
 * Stand-in for Unity's player activity (the Unity engine is not part of this project). It is a
 * plain Activity that runs no player; an activity result that reaches it is only logged, where
 * Unity would hand it to the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Unity", "onActivityResult(" + requestCode + "," + resultCode + ")");
        super.onActivityResult(requestCode, resultCode, data);
    }
}
