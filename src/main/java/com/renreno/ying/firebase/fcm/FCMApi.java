/*
 * Runs the push-messaging calls through a lazily created singleton: topic subscription,
 * unsubscription and registration-token fetch, all via FirebaseMessaging. Each topic name gets an
 * "_android" suffix before it reaches FirebaseMessaging, so callers pass the bare name.
 * Subscription and token fetch are asynchronous, and each returns before its result arrives. Their
 * completion listeners only log, except that a successful token fetch stores the token in the
 * instance field. init only logs.
 */
package com.renreno.ying.firebase.fcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMApi {
    private static final String TAG = "YingOS-FCMApi";

    /**
     * Set only by a successful getToken callback; it stays null until the first fetch completes.
     */
    private String token;

    private static FCMApi instance;

    private FCMApi() {
    }

    public static synchronized FCMApi getInstance() {
        if (instance == null) {
            instance = new FCMApi();
        }
        return instance;
    }


    public void init(Context context) {
        Log.d(TAG, "init: ");
    }


    public void subscribeToTopic(String topic) {
        // For topic "default" the subscription is for "default_android". The caller gets no
        // result; the listener only logs success or failure.
        FirebaseMessaging.getInstance().subscribeToTopic(topic + "_android")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Subscribed to " + topic + "  topic";
                        if (!task.isSuccessful()) {
                            msg = "Failed to subscribe to renreno push topi";
                        }
                        Log.d(TAG, msg);
                    }
                });
    }

    /**
     * The same "_android" suffix is appended, so this leaves the topic that subscribeToTopic joined
     * under the same bare name.
     */
    public void unsubscribeFromTopic(String topic) {
        Log.d(TAG, "unsubscribeFromTopic" + topic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic + "_android");
    }

    public void getToken(Context context) {

        // Get token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure the stored token keeps whatever value it had before, possibly null.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                token = task.getResult();
                Log.d(TAG, "FCM registration Token received");
            }
        });

    }

}
