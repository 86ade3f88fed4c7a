/*
 * Callback through which the Facebook and Google login helpers report a LoginStateCode and either
 * the token or a failure message.
 */
package com.renreno.ying.login.oversea.base;

public interface TokenListener {
    void onFinish(int code, String msg);
}
