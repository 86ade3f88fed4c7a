/*
 * Public entry point for the game: a lazily created singleton whose methods forward almost
 * unchanged to the static YingOSApiLogic. Setup happens in two steps. ApplicationOnCreat loads the
 * plugins, then onCreate hands over the activity and the logout listener. After that the host
 * Activity relays its lifecycle, result, intent and permission callbacks here so the plugins
 * receive them. pay and submitExtraData flatten their arguments into string maps before
 * forwarding, while getLocationCode is answered locally from the default Locale.
 */
package com.renreno.yingos;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.renreno.ying.base.utils.MPermissionUtils;
import com.renreno.ying.base.utils.Utils;
import com.renreno.yingpay.PayListener;
import com.renreno.yingpay.PayParam;
import com.renreno.yingsdk.LoginListener;
import com.renreno.yingsdk.LogoutListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 外部接口实现
 *
 */
public class YingOS {
    private static String TAG = "YingOS";

    /**
     * Holds the single instance; it is set only by the first getInstance call and never reset.
     */
    private static YingOS s_instance;

    /**
     * Creates the instance on first use and returns that same object on every later call; the
     * class keeps no instance fields, so all behaviour lives in YingOSApiLogic.
     */
    public static YingOS getInstance() {
        if (s_instance == null) {
            s_instance = new YingOS();
        }
        return s_instance;
    }

    /**
     * 放在Application onCreat 调用
     *
     * @param app Application
     */
    public void ApplicationOnCreat(Application app) {
        YingOSApiLogic.ApplicationOnCreat(app);
    }

    /**
     * init runs before the listener is set, so the activity is stored and each lifecycle plugin
     * has run its onCreate before the login plugin receives the logout listener.
     */
    public void onCreate(Activity activity, LogoutListener logoutListener) {
        YingOSApiLogic.init(activity);
        YingOSApiLogic.setLogoutListener(logoutListener);
    }

    public void login(LoginListener loginListener) {
        YingOSApiLogic.login(loginListener);
    }

    public void quickLogin(LoginListener loginListener) {
        YingOSApiLogic.quickLogin(loginListener);
    }

    /**
     * Copies ten PayParam fields into a string map under fixed keys and routes to payOS, which
     * uses the pay_os plugin. The activity comes from Utils.getAct() rather than from the caller,
     * and payOS reports PAY_FAILED when that is null. A null payParam throws on the toString call
     * in the log line.
     */
    public void pay(PayParam payParam, PayListener payListener) {
        Log.d(TAG, "pay payParam:" + payParam.toString());
        Map<String, String> param = new HashMap<>();
        param.put("money", payParam.money);
        param.put("cpOrderID", payParam.cpOrderID);
        param.put("extension", payParam.extension);
        param.put("gameCallbackUrl", payParam.gameCallbackUrl);
        param.put("productID", payParam.productID);
        param.put("productDesc", payParam.productDesc);
        param.put("roleID", payParam.roleID);
        param.put("roleName", payParam.roleName);
        param.put("serverID", payParam.serverID);
        param.put("serverName", payParam.serverName);
        YingOSApiLogic.payOS(Utils.getAct(), param, payListener);
    }

    /**
     * Packs the role report into a string map. opType is turned into its decimal text, so 2
     * becomes "2", and the other values are stored as given, including nulls, which HashMap
     * accepts.
     */
    public void submitExtraData(int opType, String roleID, String roleLevel, String roleName, String serverID, String serverName) {
        Map<String, String> reportData = new HashMap<>();

        reportData.put("opType", opType + "");
        reportData.put("roleID", roleID);
        reportData.put("roleLevel", roleLevel);
        reportData.put("roleName", roleName);
        reportData.put("serverID", serverID);
        reportData.put("serverName", serverName);
        YingOSApiLogic.submitExtraData(reportData);
    }

    /**
     * Does nothing unless the login plugin reports a logged-in user; runCallBack is passed to the
     * plugin unchanged.
     */
    public void logout(Boolean runCallBack) {
        YingOSApiLogic.logout(runCallBack);
    }

    /**
     * This and the following lifecycle methods each relay to every loaded plugin that implements
     * ILifecycles.
     */
    public void onRestart() {
        YingOSApiLogic.onRestart();
    }

    public void onResume() {
        YingOSApiLogic.onResume();
    }

    public void onPause() {
        YingOSApiLogic.onPause();
    }

    public void onStop() {
        YingOSApiLogic.onStop();
    }

    public void onDestroy() {
        YingOSApiLogic.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YingOSApiLogic.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        YLog.d(TAG, "onNewIntent");
        YingOSApiLogic.onNewIntent(intent);
    }

    /**
     * MPermissionUtils handles the result first, then the same arguments go to every lifecycle
     * plugin.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YingOSApiLogic.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setParameter(Map<String, String> param) {
        Log.d(TAG, "setParameter: ");
        YingOSApiLogic.setParameter(param);
    }

    public void trackEvent(Map<String, String> param) {
        Log.d(TAG, "trackEvent: ");
        YingOSApiLogic.trackEvent(param);
    }

    public void bind(Activity activity, PluginResultHandler handler) {
        YingOSApiLogic.bind(activity, handler);
    }

    public void changePwd(Activity activity, PluginResultHandler handler) {
        YingOSApiLogic.changePwd(activity, handler);
    }

    /**
     * Gives null when the adjust plugin is not loaded.
     */
    public String getAdjustId() {
        return YingOSApiLogic.getAdjustId();
    }

    public void setSdkLanguage(Activity activity, int language) {
        YingOSApiLogic.setSdkLanguage(activity,language);
    }

    public void setDeviceId(String deviceId) {
        YingOSApiLogic.setDeviceId(deviceId);
    }

    public void facebookShare(Map<String, String> param, PluginResultHandler handler) {
        Log.d(TAG, "facebookShare: ");
        YingOSApiLogic.facebookShare(param, handler);
    }

    public void showFAQ(Activity act, Map param) {
        Log.d(TAG, "showFAQ: ");
        YingOSApiLogic.showFAQ(act, param);
    }

    public void showConversation(Activity act, Map map) {
        Log.d(TAG, "showConversation: ");
        YingOSApiLogic.showConversation(act, map);
    }

    public void showUserCenter() {
        YingOSApiLogic.showUserCenter();
    }

    public void setEventCallBack(PluginResultHandler listener) {
        YingOSApiLogic.setEventCallBack(listener);
    }

    /**
     * Answered without any plugin. It returns the country of the default Locale, such as "US" for
     * en_US, and reads it again on each call so locale changes are reflected.
     */
    public String getLocationCode() {
        String code = Locale.getDefault().getCountry();
        Log.d(TAG, "getLocationCode: " + code);
        return code;
    }

    public void setDefaultEventParameters(Bundle param) {
        YingOSApiLogic.setDefaultEventParameters(param);
    }

    public void logEvent(String name, Bundle param) {
        YingOSApiLogic.logEvent(name, param);
    }

    public void subscribeToTopic(String topic) {
        YingOSApiLogic.subscribeToTopic(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        YingOSApiLogic.unsubscribeFromTopic(topic);
    }
}
