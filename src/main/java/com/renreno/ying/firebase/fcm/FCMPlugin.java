/*
 * Connects push messaging to the plugin host. Setup happens in onInitialize with a plain Context,
 * not in onCreate. It runs FCMApi init, subscribes to the "default" topic (sent as
 * "default_android") and starts an asynchronous token fetch. subscribeToTopic and
 * unsubscribeFromTopic pass bare topic names to FCMApi, which appends the suffix. All lifecycle,
 * result and permission callbacks are empty.
 */
package com.renreno.ying.firebase.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.IPush;
import com.renreno.ying.base.plugin.interfaces.Plugin;

public class FCMPlugin extends Plugin implements IPush, ILifecycles {

    private static final String TAG = "FCMPlugint";

    @Override
    protected void onInitialize(Context context) {
        Log.i(TAG, "onInitialize");
        FCMApi.getInstance().init(context);
        // Subscription and token fetch are both asynchronous, so onInitialize returns before
        // either has finished.
        FCMApi.getInstance().subscribeToTopic("default");
        FCMApi.getInstance().getToken(context);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void subscribeToTopic(String topic) {
        FCMApi.getInstance().subscribeToTopic(topic);
    }

    @Override
    public void unsubscribeFromTopic(String topic) {
        FCMApi.getInstance().unsubscribeFromTopic(topic);
    }
}
