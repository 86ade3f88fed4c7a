/*
 * Reads the app's versionName from its package info and returns an empty string if the lookup
 * throws.
 */
package com.renreno.ying.base.utils;

import android.content.Context;

public class SystemUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
