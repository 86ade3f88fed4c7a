// Stand-in for Firebase Cloud Messaging (Google's push service is not reachable here): keeps the
// subscribed topics and makes this install's registration token once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging sInstance;
    private final Set<String> mTopics = new LinkedHashSet<>();
    private String mToken;

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        mTopics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            mToken = "fcm-" + UUID.randomUUID();
        }
        return Tasks.forResult(mToken);
    }
}
