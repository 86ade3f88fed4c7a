/*
 * Holds the key names shared across the SDK, grouped into app settings, stored user information
 * and platform-wide values. Callers read and write values by these strings, so renaming a value
 * changes which entry is found, and data saved under the old name is no longer reached.
 */
package com.renreno.ying.base.constant;

public class SPParam {
    /**
     * This group and the GS_ group are non-final, so any code can reassign a key at runtime and
     * every later reader then uses the new string.
     */
    public static String APPID = "Ying_AppID";
    public static String APPSECRET = "Ying_AppSecret";
    public static String CHANNELID = "Ying_ChannelID";
    public static String BASEURL = "Ying_BaseUrl";
    public static String DM_APPID = "DM_AppId";
    public static String DM_APPKEY = "DM_AppKey";

    //用户信息
    public static final String USERID = "userid";
    /**
     * Unlike the groups above and below, the user information keys are final constants and cannot
     * be reassigned.
     */
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String SUBMITID = "submitid";
    public static final String ISLOGIN = "islogin";
    public static final String LOGINTYPE = "logintype";
    public static final String IMEI = "imei";
    public static final String ISCLOSEDPWD = "isclosepwd";
    public static final String NOTIPS = "notips";
    public static final String PHONENUMBER = "phonenumber";
    public static final String REALNAME = "realname";
    public static final String FORCECARDID = "forcecardid";
    public static final String NAME = "name";
    public static final String CARD = "card";
    public static final String CURRENTTIMEMILLS = "currentTimeMillis";
    public static final String OAID = "oaid";



    //平台通用
    public static String GS_APPID = "appId";
    public static String GS_CHANNELID = "channelId";
    public static String GS_PLATFORM = "platform";
    public static String GS_REPORTURL = "reportUrl";
    public static String GS_SECRET = "secret";
    public static String GS_AGENTID = "agentId";

    /**
     * Kept apart from the groups above; like them, it is non-final and can be reassigned.
     */
    public static String REDPACKET_BASEURL="Redpacket_Baseurl";
}
