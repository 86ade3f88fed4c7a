/*
 * Connects the analytics wrapper to the plugin host. onInitialize does nothing: the analytics
 * client is set up only when onCreate receives an activity. Events sent through logEvent or
 * setDefaultEventParameters before that reach a wrapper whose handle is not yet set. Both event
 * methods forward unchanged to the FirebaseApi singleton, and every other lifecycle and result
 * callback is empty.
 */
package com.renreno.ying.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renreno.ying.base.plugin.interfaces.IFirebase;
import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.Plugin;

public class FirebasePlugin extends Plugin implements IFirebase, ILifecycles {


    @Override
    protected void onInitialize(Context context) {
    }


    @Override
    public void onCreate(Activity activity) {
        // The activity is the Context handed to FirebaseAnalytics.getInstance. A later onCreate
        // runs init again and fetches the handle anew.
        FirebaseApi.getInstance().init(activity);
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
    public void logEvent(String id, Bundle bundle) {
        FirebaseApi.getInstance().logEvent(id, bundle);
    }

    @Override
    public void setDefaultEventParameters(Bundle bundle) {
        FirebaseApi.getInstance().setDefaultEventParameters(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
