/*
 * Static bridge from the public API to plugins looked up by name in the PluginManager. login_os
 * handles account actions, pay_os and pay handle payment, and core_os handles reports; adjust,
 * firebase, fcm and helpshift serve the remaining features. ApplicationOnCreat stores metadata
 * values and loads all plugins, and init then records the activity through Utils and runs onCreate
 * on each lifecycle plugin. Payment and logout first ask the login plugin whether a user is logged
 * in. Plugin results return through PluginResultHandler callbacks, which are translated into the
 * listener types the game supplied.
 */
package com.renreno.yingos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renreno.ying.base.constant.YingCode;
import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.IAdjust;
import com.renreno.ying.base.plugin.interfaces.IFirebase;
import com.renreno.ying.base.plugin.interfaces.IHelpShift;
import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.ILoginOS;
import com.renreno.ying.base.plugin.interfaces.IOverseaCore;
import com.renreno.ying.base.plugin.interfaces.IPay;
import com.renreno.ying.base.plugin.interfaces.IPush;
import com.renreno.ying.base.plugin.interfaces.PluginInterface;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.renreno.ying.base.utils.InfoUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.Utils;
import com.renreno.yingpay.PayListener;
import com.renreno.yingsdk.LoginListener;
import com.renreno.yingsdk.LogoutListener;

import java.util.List;
import java.util.Map;

public class YingOSApiLogic {

    private static final String TAG = "YingOS-ApiLogic";

    /**
     * 放在Application onCreat 调用
     * @param app Application
     */
    public static void ApplicationOnCreat(Application app) {
        // Logging is switched on first so the later startup steps are logged. Metadata is stored
        // in OverseaSP before loadAllPlugins runs.
        YLog.setLogState(true);
        YLog.d(TAG, "appStart: ");
        Utils.init(app);
        initMetaData(app);
        // This call passes the Application to PluginManager.getDefault, while every other lookup
        // in this class passes null. A false result aborts startup with a RuntimeException whose
        // message points to the earlier log output.
        if (!PluginManager.getDefault(app).loadAllPlugins()){
            throw new RuntimeException("See logs above");
        }
    }

    /**
     * Stores the activity with Utils before running the plugins' onCreate. login, quickLogin,
     * bind, changePwd and YingOS.pay later take their activity from Utils.getAct().
     */
    public static void init(Activity activity) {
        Utils.setActivity(activity);
        onCreate(activity);
    }
    /**
     * Copies the values of five YingOS_ metadata keys into OverseaSP, one save call per key. The
     * key strings are used exactly as written.
     */
    public static void initMetaData(Context context){
        YLog.d(TAG, "initMetaData: ");
        OverseaSP.saveAppId( InfoUtil.getMetaData(context, "YingOS_AppID"));
        OverseaSP.saveAppSecret( InfoUtil.getMetaData(context, "YingOS_AppSecret"));
        OverseaSP.saveChannelId( InfoUtil.getMetaData(context, "YingOS_ChannelID"));
        OverseaSP.saveClientId( InfoUtil.getMetaData(context, "YingOS_CientId"));
        OverseaSP.saveFCMSecret( InfoUtil.getMetaData(context, "YingOS_FCMSecret"));
    }
    // 登录

    public static void login(LoginListener loginListener) {
        YLog.d(TAG, "login: ");
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        // Login runs on the login_os plugin with the activity from Utils.getAct(). The handler
        // forwards the plugin's result code and its raw message, cast to String, to the game's
        // listener.
        plugin.login(Utils.getAct(), new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult result) {

                YLog.d(TAG, "login onHandlePluginResult: " + result.getCode());
                loginListener.onFinish(result.getCode(), (String) result.getmRawMessage());
            }
        });
    }

    /**
     * Same flow as login except that the plugin's quickLogin is called; the log line reuses the
     * login text.
     */
    public static void quickLogin(LoginListener loginListener) {
        YLog.d(TAG, "quickLogin: ");
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.quickLogin(Utils.getAct(), new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult result) {

                YLog.d(TAG, "login onHandlePluginResult: " + result.getCode());
                loginListener.onFinish(result.getCode(), (String) result.getmRawMessage());
            }
        });
    }

    /**
     * Wraps the game's listener so that any result from the plugin, whatever its code, becomes
     * onlogout(true). A null listener is allowed, and then the result is only logged.
     */
    public static void setLogoutListener(LogoutListener logoutListener) {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.setLogoutListener(new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                YLog.d(TAG, "setLogoutListener onHandlePluginResult: " + result.getCode());
                if (logoutListener != null) {
                    logoutListener.onlogout(true);
                }
            }
        });
    }

    /**
     * Login state is checked first, so a logout while logged out returns quietly without reaching
     * the plugin or firing any callback.
     */
    public static void logout(Boolean runCallBack) {
        YLog.d(TAG, "logout: " + runCallBack);
        if (!isLogin()) {
            YLog.d(TAG, "未登录");
            return;
        }
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.logout(runCallBack);
    }

    /**
     * Same checks and callback handling as payOS, but uses the plugin named pay; YingOS.pay goes
     * through payOS instead.
     */
    public static void pay(Activity activity, Map<String, String> payParam, PayListener payListener) {
        Log.d(TAG, "pay payParam : " + payParam.toString());
        YLog.d(TAG, "pay: ");
        // Both early exits report code 2 before the pay plugin is looked up, as a missing plugin
        // does after.
        if (activity==null){
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }
        // Every early exit calls the listener once with PAY_FAILED and returns before anything
        // else runs.
        PluginManager pluginManager = PluginManager.getDefault(null);
        if (!isLogin()) {
            YLog.d(TAG, "未登录");
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }
        IPay plugin = (IPay) pluginManager.findPlugin("pay");
        if (plugin != null) {
            plugin.pay(activity, payParam, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult result) {
                    YLog.d(TAG, "pay onHandlePluginResult: " + result.getCode());
                    payListener.onFinish(result.getCode());
                }
            });
        } else {
            payListener.onFinish(YingCode.PAY_FAILED);
        }
    }

    /**
     * Checks run in order: a null activity, then login state, then whether the pay_os plugin
     * exists. The first check that fails reports PAY_FAILED and stops. For example, a null
     * activity fails before login is queried, so no plugin is touched.
     */
    public static void payOS(Activity activity, Map<String, String> payParam, PayListener payListener) {
        Log.d(TAG, "payOS payParam : " + payParam.toString());
        YLog.d(TAG, "payOS: ");
        if (activity==null){
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        if (!isLogin()) {
            YLog.d(TAG, "未登录");
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }
        IPay plugin = (IPay) pluginManager.findPlugin("pay_os");
        if (plugin != null) {
            plugin.pay(activity, payParam, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult result) {
                    YLog.d(TAG, "pay onHandlePluginResult: " + result.getCode());
                    // The plugin's result code is forwarded as is, so the success and failure
                    // codes the game sees come from the plugin, not from this class.
                    payListener.onFinish(result.getCode());
                }
            });
        } else {
            payListener.onFinish(YingCode.PAY_FAILED);
        }
    }

    /**
     * Passes the role report map built by YingOS.submitExtraData to the core_os plugin's report
     * method.
     */
    public static void submitExtraData(Map<String, String> param) {
        YLog.d(TAG, "submitExtraData: ");
        IOverseaCore plugin = (IOverseaCore) (PluginManager.getDefault(null).findPlugin("core_os"));
        plugin.report(param);
    }
    /**
     * Calls onCreate on each loaded plugin that implements ILifecycles, in the order
     * findAllPlugins returns them; plugins without that interface are skipped. The lifecycle
     * relays below follow the same pattern.
     */
    public static void onCreate(Activity activity) {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onCreate(activity);
            }
        }
    }
    public static void onRestart() {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onRestart();
            }
        }
    }

    public static void onStart() {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onStart();
            }
        }
    }

    public static void onResume() {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onResume();
            }
        }
    }

    public static void onPause() {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onPause();
            }
        }
    }

    public static void onStop() {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onStop();
            }
        }
    }

    public static void onDestroy() {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onDestroy();
            }
        }

    }

    /**
     * Every lifecycle plugin receives each result, not only the one that started the request, so
     * the plugins can tell results apart only by requestCode.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void onNewIntent(Intent intent) {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onNewIntent(intent);
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<PluginInterface> pluginList  = PluginManager.getDefault(null).findAllPlugins();
        for (PluginInterface item:pluginList
                ) {
            if(item instanceof ILifecycles){
                ((ILifecycles)item).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Asks the login_os plugin for its login state and logs the answer. This is the gate used by
     * logout, pay and payOS.
     */
    private static boolean isLogin() {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        boolean haslogin = plugin.isLogin();
        Log.d(TAG, "isLogin: " + haslogin);
        return haslogin;
    }

    public static void setParameter(Map<String, String> param) {
        // The adjust plugin is optional here, so the call is dropped when it is absent.
        IAdjust iAdjust = (IAdjust) (PluginManager.getDefault(null).findPlugin("adjust"));
        if (iAdjust != null) {
            iAdjust.setParameter(param);
        }
    }

    /**
     * Like setParameter, it does nothing when no adjust plugin is loaded.
     */
    public static void trackEvent(Map<String, String> param) {
        IAdjust iAdjust = (IAdjust) (PluginManager.getDefault(null).findPlugin("adjust"));
        if (iAdjust != null) {
            iAdjust.trackEvent(param);
        }
    }

    /**
     * The plugin is given Utils.getAct(), the activity stored through init, and reports back
     * through the caller's handler.
     */
    public static void bind(Activity activity, PluginResultHandler handler) {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.bind(Utils.getAct(), handler);
    }

    public static void changePwd(Activity activity, PluginResultHandler handler) {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.changePwd(Utils.getAct(), handler);
    }

    public static String getAdjustId() {
        IAdjust iAdjust = (IAdjust) (PluginManager.getDefault(null).findPlugin("adjust"));
        return iAdjust == null ? null : iAdjust.getAdid();
    }

    /**
     * Unlike bind and changePwd, this passes the caller's activity straight to the plugin; the
     * language int is forwarded unchanged.
     */
    public static void setSdkLanguage(Activity activity, int language) {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.setSdkLanguage(activity, language);
    }

    public static void setDeviceId(String deviceid) {
    }

    /**
     * Sharing is served by the login_os plugin's share method; the param map and handler are
     * passed on untouched.
     */
    public static void facebookShare(Map<String, String> param, PluginResultHandler handler) {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.share(param, handler);
    }

    /**
     * The FAQ and conversation screens both come from the plugin named helpshift, with the
     * caller's activity and map passed on unchanged.
     */
    public static void showFAQ(Activity act, Map param) {
        IHelpShift plugin = (IHelpShift) (PluginManager.getDefault(null).findPlugin("helpshift"));
        plugin.showFAQ(act, param);
    }

    public static void showConversation(Activity act, Map map) {
        IHelpShift plugin = (IHelpShift) (PluginManager.getDefault(null).findPlugin("helpshift"));
        plugin.showConversation(act, map);
    }

    public static void showUserCenter() {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.showUserCenter();
    }

    public static void setEventCallBack(PluginResultHandler listener) {
        ILoginOS plugin = (ILoginOS) (PluginManager.getDefault(null).findPlugin("login_os"));
        plugin.setEventCallBack(listener);
    }

    /**
     * Default parameters and logged events both go to the plugin named firebase.
     */
    public static void setDefaultEventParameters(Bundle param) {
        IFirebase iFirebase = (IFirebase) (PluginManager.getDefault(null).findPlugin("firebase"));
        iFirebase.setDefaultEventParameters(param);
    }

    public static void logEvent(String name, Bundle param) {
        IFirebase iFirebase = (IFirebase) (PluginManager.getDefault(null).findPlugin("firebase"));
        iFirebase.logEvent(name, param);
    }

    /**
     * Topic subscribe and unsubscribe both go to the plugin named fcm, with the topic string
     * passed unchanged.
     */
    public static void subscribeToTopic(String topic) {
        IPush iPush = (IPush) (PluginManager.getDefault(null).findPlugin("fcm"));
        iPush.subscribeToTopic(topic);
    }

    public static void unsubscribeFromTopic(String topic) {
        IPush iPush = (IPush) (PluginManager.getDefault(null).findPlugin("fcm"));
        iPush.unsubscribeFromTopic(topic);
    }
}
