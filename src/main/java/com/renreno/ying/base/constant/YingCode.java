package com.renreno.ying.base.constant;

/**
 * Payment result codes passed back to the game. Callers compare against these fixed values 0 to 3.
 */
public class YingCode {

    /**
     * 支付返回给cp的状态码 支付成功
     */
    public static final int PAY_SUCCESS = 0;

    /**
     * 支付返回给cp的状态码 支付取消
     */
    public static final int PAY_CANCEL = 1;

    /**
     * 支付返回给cp的状态码 支付失败
     */
    public static final int PAY_FAILED = 2;

    /**
     * 支付返回给cp的状态码 其他
     */
    public static final int PAY_FINISH = 3;
}
