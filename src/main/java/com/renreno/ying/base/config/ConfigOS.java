package com.renreno.ying.base.config;

/**
 * web配置
 */
public class ConfigOS {
    /**
     * The OS_ URLs below are joined with this base once, at class load. Changing it later does not
     * change them. The system property yingos.baseUrl, when set, points them at another server.
     */
    private static String Base_LOGIN_URL = System.getProperty("yingos.baseUrl", "https://ysrv.game-sdk.example/");

    /**
     * CHAOSURL, INITURL and TRACEURL use a separate host over plain http.
     */
    public final static String CHAOSURL = "http://dvi.game-sdk.example/";

    public static final String INITURL = "http://dvi.game-sdk.example/chaos/startup/index";


    public static String OS_GAMEINFO = Base_LOGIN_URL + "gameinfo/";
    public static String OS_CAPTCHA = Base_LOGIN_URL + "captcha/";
    public static String OS_LOGIN = Base_LOGIN_URL + "login/";
    public static String OS_VALIDATE_TOKEN = Base_LOGIN_URL + "validate_token/";
    public static String OS_REGISTER = Base_LOGIN_URL + "register/";
    public static String OS_GUEST_BIND = Base_LOGIN_URL + "guest_bind/";
    public static String OS_PWD_CHANGE = Base_LOGIN_URL + "password_change/";
    public static String OS_PWD_RESET = Base_LOGIN_URL + "password_reset/";
    public static String OS_REPORT = Base_LOGIN_URL + "report/";
    public static String OS_REPORT_DEVICE = Base_LOGIN_URL + "device_init/";
    public static String OS_SDK_LOG = Base_LOGIN_URL + "sdk_log/";
    public static String OS_INAPP_ORDER = Base_LOGIN_URL + "inapp_order/";
    public static String OS_INAPP_PAY = Base_LOGIN_URL + "inapp_pay/";

    // The push-bind base takes the system property yingos.pushUrl when it is set.
    public static String OS_BIND_ACCOUNT = System.getProperty("yingos.pushUrl", " http://jpush.game-sdk.example") + "/bind/";

    public final static String FCMURL = " http://jpush.game-sdk.example";

    public final static String TRACEURL = "http://dvi.game-sdk.example/chaos/event/index";
}
