/*
 * Keeps one FirebaseAnalytics handle in a static field behind a lazily created singleton. init
 * must run before logEvent or setDefaultEventParameters, because both call straight through that
 * field and nothing else fills it.
 */
package com.renreno.ying.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseApi {
    private static final String TAG = "YingOS-FirebaseApi";
    private static FirebaseAnalytics firebaseAnalytics;

    private static FirebaseApi instance;

    private FirebaseApi() {
    }

    public static synchronized FirebaseApi getInstance() {
        if (instance == null) {
            instance = new FirebaseApi();
        }
        return instance;
    }


    public void init(Context context) {
        Log.d(TAG, "init: ");
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    public void logEvent(String id, Bundle bundle) {
        Log.d(TAG, "logEvent bundle : " + id);
        // A null bundle is replaced with an empty one, so the event is still logged, just with no
        // parameters.
        if (bundle == null) {
            firebaseAnalytics.logEvent(id, new Bundle());
        } else {
            firebaseAnalytics.logEvent(id, bundle);
        }
    }

    public void setDefaultEventParameters(Bundle bundle) {
        Log.d(TAG, "setDefaultEventParameters: ");
        firebaseAnalytics.setDefaultEventParameters(bundle);
    }

}
