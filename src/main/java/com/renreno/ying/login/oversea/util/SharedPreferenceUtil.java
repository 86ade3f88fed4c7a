/*
 * Stores any Serializable object in Android SharedPreferences by Java-serializing it and
 * Base64-encoding the bytes into a string value, and reverses this on read. Each call opens the
 * named preferences file in private mode through the application context, so a save and a get with
 * the same filekey and key round-trip the object.
 */
package com.renreno.ying.login.oversea.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferenceUtil {

    private static final String TAG = "YingV4-SPUtil";

    /**
     * Returns null if writing the object throws an IOException, for example when the object graph
     * holds a member that is not Serializable; save then passes that null to putString as the
     * value.
     */
    private static String Object2String(Object object) {
        // 创建字节输出流对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建字节对象输出流对象
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT may insert line breaks in long output; String2Object decodes with the
            // same flag, so the stored text turns back into the same bytes.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            return objectVal;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any exception while reading the object, such as a bad stream header or an unknown class, is
     * caught and gives null, the same result get returns for a missing key.
     */
    private static Object String2Object(String objectVal) {
        byte[] buffer = Base64.decode(objectVal.getBytes(), Base64.DEFAULT);
        // 一个存放字节数组的数据流
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        ObjectInputStream ois;
        Object readObject = null;
        try {
            // 创建反序列化对象
            ois = new ObjectInputStream(bais);
            readObject = ois.readObject();
            ois.close();
            return readObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readObject;
    }



    public static void save(Context context, String filekey, String key, Object value) {
        Log.d(TAG, "save : " + value.toString() + "/filekey :" + filekey + " / key :" + key);
        SharedPreferences mPreferences;
        mPreferences = context.getApplicationContext().getSharedPreferences ( filekey, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key,Object2String(value));
        // commit writes synchronously on the calling thread, so a get made right after this
        // returns sees the new value.
        editor.commit();
    }

    public static Object get(Context context, String filekey, String key) {
        Log.d(TAG, "get : " + filekey + "/ key:" + key);
        SharedPreferences mPreferences;
        mPreferences = context.getApplicationContext().getSharedPreferences ( filekey, Context.MODE_PRIVATE );
        // A null string means nothing is stored under this key, so get returns null without
        // decoding anything.
        String string = mPreferences.getString ( key, null );
        if(string != null) {
            return String2Object ( string );
        }else
            return null;

    }

}
