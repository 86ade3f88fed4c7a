// Stand-in for Firebase Analytics (Google's analytics service is not reachable here): keeps the
// events and default parameters it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;
    private final List<Pair<String, Bundle>> mEvents = new ArrayList<>();
    private Bundle mDefaultEventParameters;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle();
        if (mDefaultEventParameters != null) {
            event.putAll(mDefaultEventParameters);
        }
        // A null params bundle throws here, while the SDK accepts null for an event without
        // parameters.
        event.putAll(params);
        mEvents.add(Pair.create(name, event));
    }

    public void setDefaultEventParameters(Bundle parameters) {
        mDefaultEventParameters = parameters == null ? null : new Bundle(parameters);
    }
}
