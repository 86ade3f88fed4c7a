/*
 * Callback that receives a login result code and its message.
 */
package com.renreno.yingsdk;

public interface LoginListener {
    void onFinish(int code, String msg);
}
