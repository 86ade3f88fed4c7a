/*
 * String codes for login types, for verification-code purposes and for an activity switch, plus a
 * group invite link.
 */
package com.renreno.ying.login.oversea.consts;

public class LoginConstants {
    public static final String WHATSAPP = "https://chat.whatsapp.com/ExampleGroupInvite";//Whatsapp群

    public static final String TYPE_MAIL = "email";
    public static final String TYPE_GUEST = "guest";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_GOOGLE = "google";

    public static final String VERIFICATION_CODE_REGISTER = "register";//注册
    public static final String VERIFICATION_CODE_RESET_PASSWORD = "reset_password";//修改密码
    public static final String VERIFICATION_CODE_BIND = "bind";//绑定

    /**
     * Off is "1" and on is "0", so compare against these constants rather than assuming that "1"
     * means enabled.
     */
    public static final String SWITCH_OFF = "1";//活动总开关关闭
    public static final String SWITCH_ON = "0";//活动总开关开启
}
