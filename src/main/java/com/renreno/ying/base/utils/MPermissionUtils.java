/*
 * Requests runtime permissions and routes the answer to one waiting listener.
 * requestPermissionsResult either answers at once or stores the request code and listener in
 * static fields before asking the activity. onRequestPermissionsResult must be called by the host
 * with the activity's result; it matches the code, clears the stored state and reports granted or
 * denied. Only one request is held at a time, so a second pending request replaces the first,
 * whose listener then gets no answer.
 */
package com.renreno.ying.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permission request: granted at once when every permission is held, otherwise the
 * activity asks and the listener is kept until the game forwards the answer.
 */
public class MPermissionUtils {
    /**
     * -1 means no request is pending.
     */
    private static int sRequestCode = -1;
    private static OnPermissionListener sListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            listener.onPermissionGranted();
            return;
        }
        sRequestCode = requestCode;
        sListener = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An answer with a different request code, or one arriving when nothing is pending, is
        // ignored and leaves the stored request in place.
        if (requestCode != sRequestCode || sListener == null) {
            return;
        }
        // The state is cleared before the listener runs, so a listener that starts a new request
        // is not wiped out by this request's cleanup.
        OnPermissionListener listener = sListener;
        sListener = null;
        sRequestCode = -1;
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
