/*
 * Wraps the SPUtils singleton with one typed save/get pair per stored setting, each pair reading
 * and writing the same key. Some keys come from SPParam constants and the rest are string literals
 * written here. savaUserInfo fills several of these entries at once from a login response JSON by
 * calling the individual save methods in sequence.
 */
package com.renreno.ying.base.utils;

import android.util.Log;

import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.log.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class YingSP {

    /**
     * Used by both the YLog call and the Log.e call in savaUserInfo.
     */
    private final static String TAG = "Ying-SP";

    public static void saveBaseUrl(String url) {
        // This key and the APPID, APPSECRET, CHANNELID and DM keys come from SPParam. Changing a
        // constant's value there moves that entry to a new key and leaves earlier stored values
        // unread.
        SPUtils.getInstance().putString(SPParam.BASEURL, url);
    }

    public static String getBaseUrl() {
        return SPUtils.getInstance().getString(SPParam.BASEURL);
    }

    public static void saveAppId(String appId) {
        SPUtils.getInstance().putString(SPParam.APPID, appId);
    }

    public static String getAppId() {
        return SPUtils.getInstance().getString(SPParam.APPID);
    }

    public static void saveAppSecret(String appSecret) {
        SPUtils.getInstance().putString(SPParam.APPSECRET, appSecret);
    }

    public static String getAppSecret() {
        return SPUtils.getInstance().getString(SPParam.APPSECRET);
    }

    public static void saveChannelId(String channelId) {
        SPUtils.getInstance().putString(SPParam.CHANNELID, channelId);
    }

    public static String getChannelId() {
        return SPUtils.getInstance().getString(SPParam.CHANNELID);
    }

    public static void saveDMAppId(String dmAppId) {
        SPUtils.getInstance().putString(SPParam.DM_APPID, dmAppId);
    }

    public static String getDMAppId() {
        return SPUtils.getInstance().getString(SPParam.DM_APPID);
    }

    public static void saveDMAppkey(String dmAppkey) {
        SPUtils.getInstance().putString(SPParam.DM_APPKEY, dmAppkey);
    }

    public static String getDMAppkey() {
        return SPUtils.getInstance().getString(SPParam.DM_APPKEY);
    }

    public static void saveImei(String imei) {
        // From here on, keys are literals; the setter and getter of each pair must keep the
        // identical string, or reads will miss what was written.
        SPUtils.getInstance().putString("imei", imei);
    }

    public static String getImei() {
        return SPUtils.getInstance().getString("imei");
    }

    public static void saveUserID(String uid) {
        // savaUserInfo does not write this key; the response "id" goes to "submitid" instead.
        SPUtils.getInstance().putString("userid", uid);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("userid");
    }

    public static void saveIsLogin(Boolean islogin) {
        SPUtils.getInstance().putBoolean("islogin", islogin);
    }

    public static Boolean getIsLogin() {
        // What this returns when nothing was saved under "islogin" depends on the default used by
        // SPUtils.getBoolean.
        return SPUtils.getInstance().getBoolean("islogin");
    }

    public static void saveLoginType(String type) {
        SPUtils.getInstance().putString("logintype", type);
    }

    public static String getLoginType() {
        return SPUtils.getInstance().getString("logintype");
    }

    public static void saveToken(String token) {
        SPUtils.getInstance().putString("token", token);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("token");
    }

    public static void savaAccount(String account) {
        SPUtils.getInstance().putString("account", account);
    }

    public static String getAccount() {
        return SPUtils.getInstance().getString("account");
    }

    public static void savaPassword(String password) {
        SPUtils.getInstance().putString("password", password);
    }

    public static String getPassword() {
        return SPUtils.getInstance().getString("password");
    }

    public static void savaPhoneNumber(String phone) {
        SPUtils.getInstance().putString("phonenumber", phone);
    }

    public static String getPhoneNumber() {
        return SPUtils.getInstance().getString("phonenumber");
    }

    public static void savaNoTips(Boolean tip) {
        SPUtils.getInstance().putBoolean("notips", tip);
    }

    public static Boolean getNoTips() {
        return SPUtils.getInstance().getBoolean("notips");
    }

    public static void savaCurrentTimeMills(String timeMills) {
        // The key is "currentTimeMillis" while the methods say Mills; the value is kept as a
        // String, so callers convert it themselves.
        SPUtils.getInstance().putString("currentTimeMillis", timeMills);
    }

    public static String getCurrentTimeMills() {
        return SPUtils.getInstance().getString("currentTimeMillis");
    }

    public static void savaSubmitId(String id) {
        SPUtils.getInstance().putString("submitid", id);
    }

    public static String getSubmitId() {
        return SPUtils.getInstance().getString("submitid");
    }

    public static void saveIsclosedPwd(Boolean isclosed) {
        SPUtils.getInstance().putBoolean("isclosepwd", isclosed);
    }

    public static Boolean getIsclosedPwd() {
        return SPUtils.getInstance().getBoolean("isclosepwd");
    }

    public static void saveIsRealName(int isRealName) {
        // The "realname" and "forcecardid" ints come from idCardAuth and forceIdCardAuth in
        // savaUserInfo.
        SPUtils.getInstance().putInt("realname", isRealName);
    }

    public static int getIsRealName() {
        return SPUtils.getInstance().getInt("realname");
    }

    public static void saveName(String name) {
        SPUtils.getInstance().putString("name", name);
    }

    public static String getName() {
        return SPUtils.getInstance().getString("name");
    }

    public static void saveCard(String card) {
        SPUtils.getInstance().putString("card", card);
    }

    public static String getCard() {
        return SPUtils.getInstance().getString("card");
    }

    public static void saveIsForceidCardAuth(int isForceidCardAuth) {
        SPUtils.getInstance().putInt("forcecardid", isForceidCardAuth);
    }

    public static int getIsForceidCardAuth() {
        return SPUtils.getInstance().getInt("forcecardid");
    }


    public static void saveRedPacketBaseUrl(String url) {
        SPUtils.getInstance().putString(SPParam.REDPACKET_BASEURL, url);
    }

    public static String getRedPacketBaseUrl() {
        // Unlike the other getters, this one passes an explicit "" default, so a red-packet URL
        // that was never saved reads back as an empty string.
        return SPUtils.getInstance().getString(SPParam.REDPACKET_BASEURL, "");
    }

    public static void savaUserInfo(JSONObject data) {
        YLog.d(TAG, "savaUserInfo");
        try {
            // getString and getInt throw JSONException for a missing key, which skips every
            // remaining save, while entries already written stay. E.g. with no "id", token, login
            // type and phone number are saved but submit id, real-name flag, name, card and
            // forceIdCardAuth are not.
            saveToken(data.getString("token"));
            saveLoginType(data.getString("accountType"));
            // optString returns "" for a missing key, so phoneNumber, realName and idCardNo never
            // abort the sequence and store an empty string instead.
            savaPhoneNumber(data.optString("phoneNumber"));
            savaSubmitId(data.getString("id"));
            saveIsRealName(data.getInt("idCardAuth"));
            saveName(data.optString("realName"));
            saveCard(data.optString("idCardNo"));
            saveIsForceidCardAuth(data.getInt("forceIdCardAuth"));
        } catch (JSONException e) {
            // fillInStackTrace returns the exception itself, so the log line holds its toString
            // text.
            Log.e(TAG, "savaUserInfo: " + e.fillInStackTrace());
        }
    }

}
