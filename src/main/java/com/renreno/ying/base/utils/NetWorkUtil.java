/*
 * Names the active connection: NONE when nothing is connected, WIFI for Wi-Fi, and otherwise the
 * subtype name such as LTE, or the type name when the subtype is blank.
 */
package com.renreno.ying.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return info.getSubtypeName() == null || info.getSubtypeName().isEmpty() ? info.getTypeName() : info.getSubtypeName();
    }
}
