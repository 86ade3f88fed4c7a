/*
 * Signs a parameter map as a sorted query string plus a secret key hashed to lowercase hex. Here
 * each value is URL-encoded on its own, and the final string is hashed without further encoding.
 */
package com.renreno.ying.base.utils;

import com.renreno.ying.base.log.YLog;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

public class SignUtils {
  public static String makeQueryString(HashMap<String,String> params){
      String value="";
      String uri="";
      Object[] keys=params.keySet().toArray();
      // Keys are Strings, so sorting compares UTF-16 code units, e.g. "B" sorts before "a".
      Arrays.sort(keys);

      try{
          for (Object key:keys) {
              value=params.get(key);
              if(uri!=""){
                  uri+="&";
              }
              // Only values are URL-encoded. A null value makes encode throw, and the catch then
              // returns the string built up to that point.
              uri+=key+"="+URLEncoder.encode(value,"utf-8");
          }
      }catch (Exception e){
          e.printStackTrace();
      }
      return uri;
  }
    public static String makeSign(String uri, String key) {

        // The joined string is not URL-encoded here, unlike SignOSUtils.makeSign, so the two
        // produce different signatures for the same input.
        String sign = uri + "&key=" + key;
        return md5(sign, "MD5");
    }

    public static String md5(String text, String algorithm) {
        // Returns null for blank text, uses MD5 for a blank algorithm, and returns null after a
        // logged failure.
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
            YLog.e("encrypt error.", e.toString());
        }
        return null;

    }

    private static String hex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bts.length; i++) {
            // Each byte yields exactly two hex digits, e.g. 0xFF becomes 0x1FF, then "1ff", then
            // "ff".
            sb.append(Integer.toHexString((bts[i] & 0xFF) | 0x100).substring(
                    1, 3));
        }
        return sb.toString();
    }
}
