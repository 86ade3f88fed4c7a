/*
 * Builds server endpoint URLs by appending fixed paths to the base URL that YingSP returns. Each
 * field is computed once, when the class is loaded, so the base URL must be stored in YingSP
 * before YingConfig is first used. A later change to the base URL reaches only fresh getBaseURL
 * calls, not these fields. A null base gives strings such as "nulllogin/" through Java string
 * concatenation.
 */
package com.renreno.ying.base.config;

import android.util.Log;

import com.renreno.ying.base.utils.YingSP;

/**
 * web配置
 */
public class YingConfig {
    private static final String TAG = "YingConfig";
    /**
     * base_url
     */
    public static String User_Protocol_URL = getBaseURL() + "static/user_protocol.html";
    public static String Updata_Info_URL = getBaseURL() + "api/analytics/userLog/logEvent/";
    public static String Login_URL = getBaseURL() + "login/";
    public static String sendSMS_URL = getBaseURL() + "sendSMS/";
    public static String Registered_URL = getBaseURL() + "register/";
    public static String Update_URL = getBaseURL() + "update/";
    public static String Bind_URL = getBaseURL() + "bind/";
    public static String AccountExist_URL = getBaseURL() + "accountExist/";
    public static String H5_Pay_URL = getBaseURL() + "h5pay/";
    public static String DEVICE_REPORT_URL = getBaseURL() + "api/other/device/logEvent/";
    public static String REAL_NAME_URL = getBaseURL() + "api/auth/idCard/";
    public static String CHANGE_PASSWORD_URL = getBaseURL() + "api/auth/changePassword/";
    public static String CONFIG = getBaseURL() + "api/config/";
    public static String ONLINE_LIMIT = getBaseURL() + "api/antiAddiction/onlineLimit/";

    /**
     * Reads and logs YingSP.getBaseUrl on every call, so loading the class logs it once for each
     * of the fourteen URL fields above.
     */
    public static String getBaseURL() {
        Log.d(TAG, "getBaseURL: " + YingSP.getBaseUrl());
        return YingSP.getBaseUrl();
    }
}
