/*
 * Wraps one SharedPreferences file, held in a static field and opened on the first getInstance
 * call, with typed get and put methods. Every put uses commit, so it writes synchronously, and the
 * boolean that commit returns is dropped.
 */
package com.renreno.ying.login.oversea.chaos;

import android.content.Context;
import android.content.SharedPreferences;

public class SPCoreUtils {
    /**
     * Shared by every SPCoreUtils object and null until getInstance runs; an instance method
     * called before that throws NullPointerException.
     */
    private static SharedPreferences sp = null;

    private SPCoreUtils(){
    }

    public static SPCoreUtils getInstance(Context context) {
        if (sp == null) {
            // The file name comes from the first caller's package: for example, com.example.game
            // gives com.example.game.chaos. Any context passed on a later call is ignored.
            sp = context.getSharedPreferences(context.getPackageName() + ".chaos", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }

        return new SPCoreUtils();
    }

    /**
     * Static, so it can be called before getInstance, and then it returns false instead of
     * failing.
     */
    public static boolean hasKey(String key){
        if(sp == null){
            return false;
        }

        return sp.contains(key);
    }

    public String getString(String key){
        return sp.getString(key, null);
    }

    public String getString(String key, String def){
        return sp.getString(key, def);
    }

    public void putString(String key, String value){
        sp.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key){
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def){
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value){
        sp.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key){
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def){
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value){
        sp.edit().putInt(key, value).commit();
    }

    public float getFloat(String key){
        return sp.getFloat(key, 0f);
    }

    public float getFloat(String key, float def){
        return sp.getFloat(key, def);
    }

    public void putFloat(String key, float value){
        sp.edit().putFloat(key, value).commit();
    }

    public long getLong(String key){
        return sp.getLong(key, 0l);
    }

    public long getLong(String key, long def){
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value){
        sp.edit().putLong(key, value).commit();
    }

    /**
     * Removes only this key, while clearData below wipes every key in the file, all ChaosParam
     * values included.
     */
    public void removeData(String key){
        sp.edit().remove(key).commit();
    }

    public void clearData(){
        sp.edit().clear().commit();
    }
}
