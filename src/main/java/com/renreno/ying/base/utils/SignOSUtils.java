/*
 * Builds a request signature from a parameter map. makeQueryString joins sorted key=value pairs
 * and flattens nested maps recursively. makeSign then appends the secret key, URL-encodes the
 * whole string and hashes it through md5, which turns the digest into lowercase hex via hex.
 */
package com.renreno.ying.base.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

public class SignOSUtils {
    private final static String TAG="YingOS-SignOSUtils";
    public static String makeQueryString(Map<String, Object> params){
        Object value="";
        String uri="";
        Object[] keys=params.keySet().toArray();
        // Sorting needs mutually comparable keys; otherwise Arrays.sort throws ClassCastException
        // outside the try.
        Arrays.sort(keys);

        try{
            for (Object key:keys) {
                value=params.get(key);
                if(value instanceof Map){
                    // A nested map becomes its own sorted query string and is used unencoded as
                    // the value, e.g. {a={y=2,x=1}} gives "a=x=1&y=2".
                    value=makeQueryString((Map)value);
                }
                // uri equals the "" literal only before the first pair is appended, so "&" goes
                // between pairs; {b=2,a=1} gives "a=1&b=2".
                if(uri!=""){
                    uri+="&";
                }
                uri+=key+"="+value;
            }
        }catch (Exception e){
        e.printStackTrace();
        }
        return uri;
    }
    public static String makeSign(String uri, String key) {

        String sign = uri + "&key=" + key;
        Log.d(TAG,"makeSign");
        try {
            sign = URLEncoder.encode(sign, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // URLEncoder leaves "*" unchanged, so it is replaced with %2A; e.g. "a=1" with key "k"
        // encodes to "a%3D1%26key%3Dk" before hashing.
        sign = sign.replace("*","%2A");
        return md5(sign, "MD5");
    }

    public static String md5(String text, String algorithm) {
        // Null or blank text returns null; a blank algorithm falls back to MD5, and any digest
        // failure is logged and also returns null.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }

        try {
            MessageDigest message_digest = MessageDigest
                    .getInstance(algorithm);
            message_digest.reset();
            message_digest.update(text.getBytes(Charset.forName("UTF-8")));
            return hex(message_digest.digest());
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
        return null;

    }

    public static String hex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bts.length; i++) {
            // OR-ing 0x100 forces three hex digits so substring(1,3) keeps two with a leading
            // zero: byte 0x0A becomes "10a" and then "0a".
            sb.append(Integer.toHexString((bts[i] & 0xFF) | 0x100).substring(
                    1, 3));
        }
        return sb.toString();
    }
}
