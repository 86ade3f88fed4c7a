/*
 * Requests the phone state permission for an Activity and calls the caller's done() whether the
 * user grants or denies it, so the caller proceeds either way.
 */
package com.renreno.ying.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PemissionUtils {

    public interface IPermission {
        public void done();
    }

    private static final String TAG = "ying-" + "PemissionUtils";

    public static void getPemission(Context context, final IPermission iPermission) {
        // The context must be an Activity or the cast throws ClassCastException; request code 1 is
        // handed to MPermissionUtils.
        MPermissionUtils.requestPermissionsResult((Activity)context, 1, new String[]{Manifest.permission.READ_PHONE_STATE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Log.d(TAG, "onPermissionGranted: ");
                iPermission.done();
            }

            @Override
            public void onPermissionDenied() {
                Log.d(TAG, "onPermissionDenied: ");
                iPermission.done();
            }
        });
    }
}
