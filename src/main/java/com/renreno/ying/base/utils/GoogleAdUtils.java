package com.renreno.ying.base.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;


/**
 * Looks up the advertising ID on a background pool thread and passes it to the caller's listener.
 * The listener is called from onPostExecute, which AsyncTask runs on the main thread.
 */
public class GoogleAdUtils {

    private static final String TAG = "Yingos-GoogleAdUtils";

    public interface OnDeviceIdsRead {
        void onGoogleAdIdRead(String googleAdId);
    }


    /**
     * 获取谷歌广告id
     */
    public static void getGGAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        Log.d(TAG, "getGGAdId");
        // THREAD_POOL_EXECUTOR runs the lookup in parallel with other AsyncTasks instead of
        // queueing it on the default serial executor.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                Log.d(TAG, "doInBackground");
                String id = null;

                try {
                    // Any failure leaves id null, so the listener receives null rather than an
                    // error.
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    Log.e(TAG, "doInBackground Exception: ");
                    e.printStackTrace();
                }

                return id;
            }

            @Override
            protected void onPostExecute(String ggAdId) {
                Log.d(TAG, "getGGAdId onPostExecute : " + ggAdId);
                onDeviceIdsRead.onGoogleAdIdRead(ggAdId);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
