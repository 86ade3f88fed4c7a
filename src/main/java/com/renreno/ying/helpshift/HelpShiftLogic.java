/*
 * Integrates the Helpshift support SDK. init reads the API key, domain and app id from the
 * application's manifest meta-data, registers Support with Core and installs it. showFAQ and
 * showConversation each turn the caller's map into custom issue fields, add the user id and login
 * type stored in OverseaSP, and open the matching Helpshift screen with them. init is expected to
 * run before either screen is shown.
 */
package com.renreno.ying.helpshift;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.renreno.ying.base.utils.InfoUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.helpshift.Core;
import com.helpshift.InstallConfig;
import com.helpshift.exceptions.InstallException;
import com.helpshift.support.ApiConfig;
import com.helpshift.support.Support;

import java.util.HashMap;
import java.util.Map;

public class HelpShiftLogic {
    private static final String TAG = "Yingos-HelpShiftLogic";
    public static void init(Application application) {
        Log.d(TAG, "init: ");
        // Get helpshift credentials
        String apiKey = InfoUtil.getMetaData(application, "HS_ApiKey");
        String domainName = InfoUtil.getMetaData(application, "HS_Domain");
        String appId = InfoUtil.getMetaData(application, "HS_AppId");

        InstallConfig config = new InstallConfig.Builder().build();
        // Core.init registers Support as the provider before install, so this call has to come
        // first.
        Core.init(Support.getInstance());
        try {
            Core.install(application, apiKey, domainName, appId, config);
        } catch (InstallException e) {
            Log.e(TAG, "invalid install credentials : ", e);
        }
    }

    public static void showFAQ(Activity activity,
                               Map map) {
        Log.d(TAG, "showFAQ: " + map.toString());
        Map userInfo = getUserInfo(map);

        Support.showFAQs(activity, new ApiConfig.Builder()
                .setCustomIssueFields(userInfo)
                .build());
    }


    public static void showConversation(Activity activity,
                               Map map) {
        Log.d(TAG, "showConversation: " + map.toString());
        Map userInfo = getUserInfo(map);

        Support.showConversation(activity, new ApiConfig.Builder()
                .setCustomIssueFields(userInfo)
                .build());
    }



    /**
     * Each field maps to a two-element array holding the tag "sl" and then the value. A key
     * missing from map still gets an entry, with a null value.
     */
    private static Map getUserInfo(Map<String,String> map) {
        Map customIssueFields = new HashMap<String, String[]>();
        customIssueFields.put("character_name", new String[]{"sl", map.get("character_name")});
        customIssueFields.put("character_id", new String[]{"sl", map.get("character_id")});
        customIssueFields.put("server", new String[]{"sl", map.get("server")});
        customIssueFields.put("tier", new String[]{"sl", map.get("tier")});
        customIssueFields.put("uid", new String[]{"sl", OverseaSP.getUserId()});
        customIssueFields.put("recharge_amount", new String[]{"sl", map.get("recharge_amount")});
        // login_type_str is added only when the stored login type is non-empty, so a null or empty
        // type leaves the field out.
        String loginType = OverseaSP.getLoginType();
        if (!TextUtils.isEmpty(loginType)) {
            Log.d(TAG, "getUserInfo: " + loginType);
            customIssueFields.put("login_type_str", new String[]{"sl", loginType});
        }

        Log.d(TAG, "getUserInfo: " + customIssueFields.toString());
        return customIssueFields;
    }
}
