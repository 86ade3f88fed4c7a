/*
 * Builds sorted query strings and MD5 signatures for requests, and reads one value from the app's
 * manifest meta-data. Both query builders sort the map's keys first, so the same map always yields
 * the same string and therefore the same signature. Signing appends a secret to a query string and
 * hashes the result with md5. md5 hashes the UTF-8 bytes and hex turns the digest into lowercase
 * text.
 */
package com.renreno.ying.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.renreno.ying.base.log.YLog;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

public class InfoUtil {
    private final static String TAG = "Ying-" + "InfoUtil";

    /**
     * Any failure, including a missing metaData bundle, is caught and yields "", as does an absent
     * key; a non-string value such as a number comes back through its toString.
     */
    public static String getMetaData(Context context, String key) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String msg = "";
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            msg = java.util.Objects.toString(applicationInfo.metaData.get(key), "");
            YLog.d(TAG, key + ":" + msg);
            return msg;
        } catch (Exception e) {
            Log.d(TAG, "e:" + e);
            e.printStackTrace();
        }
        return "";
    }

    public static String makeQueryString(HashMap<String, String> map) {
        String resultQueryString  = "";
        Log.d(TAG, "makeQueryString: " + map.toString());
        Object[] keys = map.keySet().toArray();
        // Keys are sorted in natural String order, so {b=2, a=1} gives "a=1&b=2" whatever the
        // HashMap's iteration order.
        Arrays.sort(keys);
        try {
            for (Object key : keys) {
                Object value = map.get(key);
                // The reference check is true only after the first pair is appended, since until
                // then the variable still holds the "" literal; this puts "&" between pairs but
                // never before the first.
                if (resultQueryString != "") {
                    resultQueryString  += "&";
                }
                Log.d(TAG, "key:" + key);
                // Only values are URL-encoded as UTF-8, so a space becomes "+"; keys are appended
                // as is. If encoding throws, for example on a null value, the loop stops and the
                // pairs built so far are returned.
                resultQueryString += key + "=" + URLEncoder.encode((String) value, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultQueryString;
    }

    public static String makeQueryStringGS(HashMap<String, String> map) {
        String resultQueryString  = "";
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        try {
            for (Object key : keys) {
                Object value = map.get(key);
                if (resultQueryString != "") {
                    resultQueryString  += "&";
                }
                // Unlike makeQueryString, values are appended raw through string concatenation, so
                // a null value becomes the text "null".
                resultQueryString += key + "=" + value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultQueryString;
    }

    public static String makeSignGS(String queryString, String secret) {
        // For query "a=1&b=2" the hashed text is "a=1&b=2&secret=" followed by the secret;
        // makeSign differs only in joining with "&key=".
        String queryStr = queryString + "&secret=" + secret;
        // the secret itself is kept out of the log
        Log.d(TAG, "queryStr=" + queryString);
        return md5(queryStr, "MD5");
    }

    public static String makeSign(String queryString, String secret) {
        String queryStr = queryString + "&key=" + secret;
        // the key itself is kept out of the log
        Log.d(TAG, "queryStr=" + queryString);
        return md5(queryStr, "MD5");
    }

    /**
     * Returns null for null or blank text and when the algorithm is unknown; a null or blank
     * algorithm falls back to MD5.
     */
    public static String md5(String text, String algorithm) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }
        String digest = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(algorithm);
            md.reset();
            byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
            md.update(bytes);
            byte[] md5 = md.digest();
            digest = hex(md5);
        } catch (Exception e) {
            YLog.e(TAG, e.toString());
            return null;
        }
        return digest;
    }

    public static String hex(byte[] array) {
        StringBuilder hex = new StringBuilder();
        for (byte b : array) {
            // OR-ing 0x100 forces three hex digits, and dropping the first keeps two with a
            // leading zero: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 gives 0x1FF, then
            // "ff".
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return hex.toString();
    }
}
