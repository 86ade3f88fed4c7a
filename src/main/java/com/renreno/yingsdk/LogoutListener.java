/*
 * Callback that reports whether a logout took place.
 */
package com.renreno.yingsdk;

public interface LogoutListener {
    void onlogout(boolean result);
}
