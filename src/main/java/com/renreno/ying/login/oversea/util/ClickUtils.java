package com.renreno.ying.login.oversea.util;

import android.os.SystemClock;

/**
 * One clock shared by every dialog: a click within MIN_DELAY of the last accepted one is fast.
 */
public class ClickUtils {
    private static final long MIN_DELAY = 500;
    private static long sLastClickTime = -1;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime >= 0 && now - sLastClickTime < MIN_DELAY) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
