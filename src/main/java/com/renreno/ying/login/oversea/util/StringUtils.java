/*
 * Checks that a password is 8 to 16 characters long.
 */
package com.renreno.ying.login.oversea.util;

public class StringUtils {
    public static boolean isPwd(String pwd){
        int len = pwd.length();
        if(len>7 && len<17){
            return true;
        }else
            return false;
    }
}
