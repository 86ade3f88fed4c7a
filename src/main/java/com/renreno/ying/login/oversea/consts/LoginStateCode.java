/*
 * Integer result codes for login: zero for success, one for failure.
 */
package com.renreno.ying.login.oversea.consts;

public class LoginStateCode {
    public static final int CODE_SUCCESS = 0;//成功
    public static final int CODE_FAILED = 1;//失败
}
