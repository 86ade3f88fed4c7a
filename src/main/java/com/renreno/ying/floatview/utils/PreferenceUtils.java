/*
 * Reads integer settings from the float window's own SharedPreferences file through a lazily
 * created singleton.
 */
package com.renreno.ying.floatview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the float window.
 */
public class PreferenceUtils {
    private static PreferenceUtils sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        // Uses the application context so the singleton does not keep an activity alive. The
        // context passed on later getInstance calls is ignored.
        mPreferences = context.getApplicationContext().getSharedPreferences("yingos_float", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceUtils(context);
        }
        return sInstance;
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }
}
