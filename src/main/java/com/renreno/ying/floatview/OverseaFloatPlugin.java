/*
 * Plugin adapter that exposes the float window through IFloat and forwards init, show and hide to
 * the shared OverseaFloatManager. Of the lifecycle callbacks, only onActivityResult does anything:
 * it passes the result on so the manager can learn whether the overlay permission was granted in
 * settings.
 */
package com.renreno.ying.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.IFloat;
import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.Plugin;

public class OverseaFloatPlugin extends Plugin implements IFloat, ILifecycles {

    private static final String TAG = "Ying-FloatPlugin";


    @Override
    protected void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");
    }

    @Override
    public void initFloatData(){
        Log.d(TAG, "initFloatData: ");
        // Needs to run before anything reads the float menu data, since the manager's list stays
        // null until then.
        OverseaFloatManager.getInstance().initData();
    }
    @Override
    public void showFloatView() {
        OverseaFloatManager.getInstance().showFloatWindow();
    }

    @Override
    public void hideFloatView() {
        OverseaFloatManager.getInstance().hideFloatWindow();

    }

    @Override
    public void onCreate(Activity activity) { }

    @Override
    public void onStart() { }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onStop() {  }

    @Override
    public void onDestroy() { }

    @Override
    public void onRestart() { }

    @Override
    public void onNewIntent(Intent intent) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager checks the request code itself, so results meant for other screens pass
        // through without effect.
        OverseaFloatManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
}
