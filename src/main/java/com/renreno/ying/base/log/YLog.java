/*
 * Gates all SDK debug and error logging on one static flag, which starts off, so nothing is logged
 * until setLogState(true) is called.
 */
package com.renreno.ying.base.log;

import android.util.Log;

/**
 * SDK log switch: messages reach android.util.Log only while the state is on.
 */
public class YLog {
    private static boolean sLogState = false;

    public static void setLogState(boolean state) {
        sLogState = state;
    }

    public static void d(String tag, String msg) {
        if (sLogState) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogState) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passing tr makes android.util.Log append the throwable's stack trace to the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (sLogState) {
            Log.e(tag, msg, tr);
        }
    }
}
