/*
 * Background work that FCMService enqueues for each received push message. doWork only logs and
 * returns success, so the job finishes at once and is never retried.
 */
package com.renreno.ying.firebase.fcm;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * 后台线程
 */
public class RenrenoWorker extends Worker {

    private static final String TAG = "YingOS_MyWorker";

    public RenrenoWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
