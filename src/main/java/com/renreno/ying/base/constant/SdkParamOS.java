/*
 * Defines the key names, fixed URLs, SDK version and input patterns used by the overseas build.
 * The key strings are separate from those in SPParam and SdkParam, so values stored under one set
 * are not found under the other. The patterns here are separate from SdkParam's, and where both
 * define one, checks can behave differently depending on which class a caller uses.
 */
package com.renreno.ying.base.constant;

public class SdkParamOS {

    private final static String TAG = "YingOs-SdkParamOS";

    /**
     * AppID
     */
    public static final String APPID = "YingOS_AppID";

    /**
     * AppSecret
     */
    public static final String APPSECRET = "YingOS_AppSecret";

    /**
     * ChannelID
     */
    public static final String CHANNELID = "YingOS_ChannelID";

    /**
     * FCMSecret
     */
    public static final String FCMSECRET = "YingOS_FCMSecret";

    /**
     * language
     */
    public static final String LANGUAGE_CODE = "language_code";

    /**
     * login_first
     */
    public static final String LOGIN_FIRST = "yingOS_login_first";

    /**
     * login_name
     */
    public static final String LOGIN_NAME = "yingOS_login_name";

    /**
     * login_type
     */
    public static final String LOGIN_TYPE = "yingOS_login_type";

    /**
     * token
     */
    public static final String TOKEN = "yingOS_token";

    /**
     * user_id
     */
    public static final String USER_ID = "yingOS_user_id";


    /**
     * client_id
     */
    public static final String CLIENTID = "YingOS_CientId";

    /**
     * distinct_id
     */
    public static final String DISTINCTID = "YingOS_DistinctId";

    /**
     * chaos_distinct_id
     */
    public static final String CHAOS_DISTINCT_ID = "YingOS_chaos_distinct_id";

    /**
     * chaos_is_activate
     */
    public static final String IS_ACTIVATE = "is_activate";

    /**
     * chaos_switch_login
     */
    public static final String SWITCH_LOGIN = "dis_login";

    /**
     * chaos_switch_register
     */
    public static final String SWITCH_REGISTER = "dis_reg";

    /**
     * FB 绑定
     */
    public static final String IS_FACEBOOK_BIND = "is_facebook_bind";

    /**
     * FCM 绑定
     */
    public static final String IS_FCM_BIND = "is_FCM_bind";

    /**
     * Float window
     */
    public static final String FLOAT_WINDOW = "float_window";

    /**
     * sdk version
     */
    public static String SDK_VERSION = "4.3.1.as";

    /**
     * protocol_url
     */
    public static final String PROTOCOL_URL = "https://www.game-sdk.example/";

    /**
     * fb_url
     */
    public static final String FB_URL = "https://www.facebook.com/ExampleGamePage";

    /**
     * line_url
     */
    public static final String LINE_URL = "http://line.me/ti/g/EXAMPLE";

    /**
     * discord_url
     */
    public static final String DISCORD_URL = "https://discord.gg/EXAMPLE";

    /**
     * GoogleAdvertisingId
     */
    public static final String ADID = "google_ad_id";

    /**
     * user id
     */

    public static String Regular_userID = "^[.A-Za-z0-9_@.]{5,80}$";

    /**
     * Passwords of 8 to 16 ASCII letters or digits only: "abcd1234" passes, while "abcd_123"
     * fails. SdkParam's version allows "_@." and 6 to 18 characters.
     */
    public static String Regular_passwd = "^[0-9A-Za-z]{8,16}$";
    /**
     * Same pattern as SdkParam.Regular_email, so the same domain-ending limits apply.
     */
    public static String Regular_email = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
}
