package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** The game's entry to the proxy: it is told the game activity's lifecycle and activity results. */
public class GameProxy {
    private static final String TAG = "XinMei";
    private static final GameProxy INSTANCE = new GameProxy();

    public static GameProxy getInstance() {
        return INSTANCE;
    }

    public void applicationInit(Activity activity) {
        Log.i(TAG, "applicationInit");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
