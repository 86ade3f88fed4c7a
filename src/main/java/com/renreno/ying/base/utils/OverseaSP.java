/*
 * Stores and reads the SDK's persisted settings through the SPUtils singleton, with one static
 * getter and setter per value, each pair sharing a fixed key string. The values include app and
 * channel credentials, device and user identifiers, the login session, feature switches, the
 * chosen language and first-run flags. A getter and its setter only agree while both use exactly
 * the same key, so renaming a key in one of them orphans the stored value. Some getters pass their
 * own default for a missing key, while the others use SPUtils's one-argument overload.
 */
package com.renreno.ying.base.utils;

public class OverseaSP {
    /**
     * 保存app id
     * @param appId
     */
    public static void saveAppId(String appId) {
        SPUtils.getInstance().putString("YingOS_AppID", appId);
    }

    /**
     * 获取APP id
     * @return id
     */
    public static String getAppId() {
        return SPUtils.getInstance().getString("YingOS_AppID");
    }

    /**
     * 保存app secret
     * @param appsecret
     */
    public static void saveAppSecret(String appsecret) {
        SPUtils.getInstance().putString("YingOS_AppSecret", appsecret);
    }

    /**
     * 获取app secret
     * @return app secret
     */
    public static String getAppSecret() {
        return SPUtils.getInstance().getString("YingOS_AppSecret");
    }

    /**
     * 保存channel id
     * @param id
     */
    public static void saveChannelId(String id) {
        SPUtils.getInstance().putString("YingOS_ChannelID", id);
    }

    /**
     * 获取channel id
     * @return channel id
     */
    public static String getChannelId() {
        return SPUtils.getInstance().getString("YingOS_ChannelID");
    }

    /**
     * 保存客户端id
     * @param id
     */
    public static void saveClientId(String id) {
        // This key is shared character for character with getClientId; changing its spelling in
        // one method makes the other read a different entry.
        SPUtils.getInstance().putString("YingOS_CientId", id);
    }

    public static String getClientId() {
        return SPUtils.getInstance().getString("YingOS_CientId");
    }

    /**
     * 保存ad id
     * @param addid
     */
    public static void saveAdId(String adId) {
        SPUtils.getInstance().putString("google_ad_id", adId);
    }

    public static String getAdId() {
        // Passes an explicit empty-string default, so an unsaved ad id reads as "" rather than
        // whatever the one-argument getString returns.
        return SPUtils.getInstance().getString("google_ad_id", "");
    }

    /**
     * 保存distinct id
     * @param distinctId
     */
    public static void saveDistinctId(String distinctId) {
        SPUtils.getInstance().putString("YingOS_DistinctId", distinctId);
    }

    public static String getDistinctId() {
        return SPUtils.getInstance().getString("YingOS_DistinctId", "");
    }

    /**
     * 保存用户id
     * @param userid
     */
    public static void saveUserID(String userid) {
        SPUtils.getInstance().putString("yingOS_user_id", userid);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("yingOS_user_id");
    }

    /**
     * 保存token
     * @param token
     */
    public static void saveToken(String token) {
        SPUtils.getInstance().putString("yingOS_token", token);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("yingOS_token");
    }

    /**
     * 保存用户类型
     * @param type
     */
    public static void saveLoginType(String type) {
        SPUtils.getInstance().putString("yingOS_login_type", type);
    }

    public static String getLoginType() {
        return SPUtils.getInstance().getString("yingOS_login_type");
    }

    /**
     * 保全登录用户名~
     * @param loginName
     */
    public static void saveLoginName(String loginName) {
        SPUtils.getInstance().putString("yingOS_login_name", loginName);
    }

    public static String getLoginName() {
        return SPUtils.getInstance().getString("yingOS_login_name");
    }

    /**
     * 保存是否第一次登录
     * @param isfirst
     */
    public static void saveIsLoginFirst(int isfirst) {
        SPUtils.getInstance().putInt("yingOS_login_first", isfirst);
    }

    public static int getIsLoginFirst() {
        // Yields 0 until saveIsLoginFirst has stored a value.
        return SPUtils.getInstance().getInt("yingOS_login_first", 0);
    }

    /**
     * 保存游戏注册功能的开关状态
     * @param reg
     */
    public static void saveSwitchRegister(String reg) {
        SPUtils.getInstance().putString("dis_reg", reg);
    }

    public static String getSwitchRegister() {
        return SPUtils.getInstance().getString("dis_reg");
    }

    /**
     * 保存游戏登陆功能的开关状态
     * @param login
     */
    public static void saveSwitchLogin(String login) {
        SPUtils.getInstance().putString("dis_login", login);
    }

    public static String getSwitchLogin() {
        return SPUtils.getInstance().getString("dis_login");
    }

    /**
     * 保存浮球状态
     * @param curStatus
     */
    public static void saveFloatWindow(String floatWindow) {
        SPUtils.getInstance().putString("float_window", floatWindow);
    }

    public static String getFloatWindow() {
        // Passes null explicitly, so an unsaved float window state reads as null.
        return SPUtils.getInstance().getString("float_window", null);
    }

    /**
     * 获取facebook绑定状态
     */
    public static boolean getIsFacebookBind() {
        return SPUtils.getInstance().getBoolean("is_facebook_bind");
    }

    public static void setIsFacebookBind(Boolean status) {
        SPUtils.getInstance().putBoolean("is_facebook_bind", status);
    }

    /**
     * 获取点击的语言
     */
    public static String getLanguageCode() {
        // Defaults to "-1". PhoneUtils.getLaguage maps "1", "2" and "3" to zh-CN, zh-TW and en-US,
        // and it keeps the device locale for any other value, including this default.
        return SPUtils.getInstance().getString("language_code", "-1");
    }

    public static void setLanguageCode(String code) {
        SPUtils.getInstance().putString("language_code", code);
    }

    /**
     * 保存FCM绑定状态
     */
    public static void setFcmTokenBind(String token) {
        // The token string itself is stored under this key, so getFcmBind returns the last saved
        // token, not a flag.
        SPUtils.getInstance().putString("is_FCM_bind", token);
    }

    public static String getFcmBind() {
        return SPUtils.getInstance().getString("is_FCM_bind");
    }

    /**
     * 保存fcm secret
     */
    public static void saveFCMSecret(String secret) {
        SPUtils.getInstance().putString("YingOS_FCMSecret", secret);
    }

    public static String getFCMSecret() {
        return SPUtils.getInstance().getString("YingOS_FCMSecret");
    }

    /**
     * 判断是否第一次安装
     */
    public static String getIsFirst() {
        // Reads "1" until setIsFirst has run once, after which it reads "0"; the value is a
        // string, not a boolean.
        return SPUtils.getInstance().getString("is_activate", "1");
    }

    public static void setIsFirst() {
        SPUtils.getInstance().putString("is_activate", "0");
    }

    /**
     * Only the token, user id and login type are cleared, and each is first overwritten with ""
     * and then removed. Login name, the login-first flag, Facebook bind state and all other keys
     * keep their values.
     */
    public static void clearUserInfo() {
        saveToken("");
        saveUserID("");
        saveLoginType("");
        SPUtils.getInstance().removeData("yingOS_token");
        SPUtils.getInstance().removeData("yingOS_user_id");
        SPUtils.getInstance().removeData("yingOS_login_type");
    }

}
