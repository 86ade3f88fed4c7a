/*
 * Callback that receives a payment flow's integer result code.
 */
package com.renreno.yingpay;

public interface PayListener {
    void onFinish(int code);
}
