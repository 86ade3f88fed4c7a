/*
 * Wraps one private SharedPreferences file in a lazily created singleton whose context comes from
 * Utils.getApp on the first call. When a key is missing, the getters return fixed defaults: an
 * empty string, -1 and false. Every write uses apply, so it updates memory at once and reaches
 * disk in the background.
 */
package com.renreno.ying.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the SDK, kept in one SharedPreferences file of the application.
 */
public class SPUtils {
    private static final String SP_NAME = "ying_sdk_sp";
    private static SPUtils sInstance;
    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling for the first time cannot create two instances.
     */
    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils(Utils.getApp());
        }
        return sInstance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * -1 is the default when the key is absent, so a stored -1 cannot be told apart from a missing
     * one.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key makes later reads return the defaults again.
     */
    public void removeData(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
