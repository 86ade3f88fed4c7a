/*
 * Persists any object in a private SharedPreferences file by Java-serializing it and storing the
 * Base64 text as a string value. save encodes through Object2String and get decodes through
 * String2Object, so a value read back must have been written by save under the same file name and
 * key.
 */
package com.renreno.ying.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPUtil {
    /**
     * Returns null when serialization throws an IOException, for example when obj does not
     * implement Serializable.
     */
    private static String Object2String(Object obj){
        ByteArrayOutputStream arr=new ByteArrayOutputStream();
        try{
            ObjectOutputStream oos=new ObjectOutputStream(arr);
            oos.writeObject(obj);
            // Base64.DEFAULT wraps the output with line breaks, and String2Object decodes with the
            // same flag, which accepts them.
            String str=new String(Base64.encode(arr.toByteArray(), Base64.DEFAULT));
            oos.close();
            return str;
        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }
    private static Object String2Object(String str){
        // A malformed Base64 string makes Base64.decode throw IllegalArgumentException here,
        // outside the try, so it reaches the caller of get.
        byte[] obj=Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream arr=new ByteArrayInputStream(obj);
        try{
            ObjectInputStream oos=new ObjectInputStream(arr);
            Object dobj=oos.readObject();
            oos.close();
            return dobj;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static void save(Context context,String dbName,String key,Object obj){
        // Going through the application context reaches the same preferences file whichever
        // Activity or Service context is passed.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // If Object2String returned null, the editor treats the null string as a removal of the
        // key.
        editor.putString(key, Object2String(obj));
        // commit writes synchronously on the calling thread before save returns.
        editor.commit();
    }

    public static Object get(Context context,String dbName,String key){
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // A missing key yields null, and get also returns null when decoding fails.
        String result= preferences.getString(key, null);
        if(result!=null){
            return String2Object(result);
        }
        return null;
    }
}
