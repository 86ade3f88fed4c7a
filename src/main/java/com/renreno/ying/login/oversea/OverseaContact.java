/*
 * Static facade that forwards login, account, device and logging calls to plugins looked up by
 * name from the default PluginManager, and holds no state of its own. Each network call goes to
 * the "core_os" plugin with the caller's params and callback passed on unchanged, so results reach
 * the caller only through that plugin. Separate plugins named "chaos", "helpshift" and "float"
 * serve startup, FAQ and floating-window features. The floating window is shown only after
 * OverseaLogic reports a login.
 */
package com.renreno.ying.login.oversea;

import android.util.Log;

import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.IChaos;
import com.renreno.ying.base.plugin.interfaces.IFloat;
import com.renreno.ying.base.plugin.interfaces.IHelpShift;
import com.renreno.ying.base.plugin.interfaces.IOverseaCore;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class OverseaContact {
    /**
     * Shared by both the Log and YLog calls, so all messages from this class can be filtered under
     * one tag.
     */
    private final static String TAG = "YingOS_LoginContact";

    /**
     * Each request wrapper below only logs and delegates, so any change to request behaviour
     * belongs in the core plugin rather than here.
     */
    public static void gameInfo(HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "gameInfo: ");
        getCorePlugin().gameInfo(listener);
    }

    public static void captcha(Map params, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "captcha: ");
        getCorePlugin().captcha(params, listener);
    }

    public static void validateToken(HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "getToken: ");
        getCorePlugin().validateToken(listener);
    }

    public static void login(Map params, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "login: ");
        getCorePlugin().login(params, listener);
    }

    public static void register(Map params, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "register: ");
        getCorePlugin().register(params, listener);
    }

    public static void guestBind(Map params, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "guestBind: ");
        getCorePlugin().guestBind(params, listener);
    }

    public static void pwdChange(Map params, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "pwdChange: ");
        getCorePlugin().pwdChange(params, listener);
    }

    public static void pwdReset(Map params, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "pwdReset: ");
        getCorePlugin().pwdReset(params, listener);
    }

    /**
     * Takes no callback, so the caller gets no result or error back from the report.
     */
    public static void deviceReport(Map params) {
        Log.d(TAG, "deviceReport: ");
        getCorePlugin().deviceReport(params);
    }

    /**
     * Reads OverseaSP on every call with nothing cached here, so a newly stored id is returned at
     * once.
     */
    public static String getDistinctId() {
        String distinctId = OverseaSP.getDistinctId();
        Log.d(TAG, "getDistinctId: " + distinctId);
        return distinctId;
    }

    /**
     * Looks the plugin up again on each call; whatever is registered under "core_os" must
     * implement IOverseaCore, or the cast throws ClassCastException.
     */
    private static IOverseaCore getCorePlugin() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        return (IOverseaCore) pluginManager.findPlugin("core_os");
    }

    /**
     * Unlike the float methods, this uses the found plugin without a null check.
     */
    public static void chaosInit() {
        Log.d(TAG, "chaosInit: ");
        PluginManager pluginManager = PluginManager.getDefault(null);
        IChaos chaosPlugin = (IChaos) pluginManager.findPlugin("chaos");
        chaosPlugin.init();
    }

    /**
     * Builds a fresh tag map each call from fixed literals, with paid and vip sent as the string
     * "false", and passes it with the activity from Utils.getAct().
     */
    public static void showFAQ() {
        Map<String, String> tags = new HashMap<>();
        tags.put("server", "server");
        tags.put("tier", "tier");
        tags.put("character_name", "character_name");
        tags.put("character_id", "character_id");
        tags.put("paid", "false");
        tags.put("vip", "false");
        PluginManager pluginManager = PluginManager.getDefault(null);
        IHelpShift helpShiftPlugin = (IHelpShift) pluginManager.findPlugin("helpshift");
        helpShiftPlugin.showFAQ(Utils.getAct(), tags);
    }

    /**
     * Does nothing when no "float" plugin is registered.
     */
    public static void iniFloatData() {
        YLog.d(TAG, "showFloatWindow: ");
        PluginManager pluginManager = PluginManager.getDefault(null);
        IFloat floatPlugin = (IFloat) pluginManager.findPlugin("float");
        if (floatPlugin != null) {
            floatPlugin.initFloatData();
        }
    }

    public static void showFloatWindow() {
        YLog.d(TAG, "showFloatWindow: ");
        // Returns early when not logged in, so no lookup happens and nothing is shown.
        if(!OverseaLogic.getInstance().isLogin()) {
            YLog.d(TAG, "未登录");
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        IFloat floatPlugin = (IFloat) pluginManager.findPlugin("float");
        if (floatPlugin != null) {
            floatPlugin.showFloatView();
        }
    }

    /**
     * No login check here, so hiding still runs after a logout.
     */
    public static void hideFloatWindow() {
        YLog.d(TAG, "hideFloatWindow: ");
        PluginManager pluginManager = PluginManager.getDefault(null);
        IFloat floatPlugin = (IFloat) pluginManager.findPlugin("float");
        if (floatPlugin != null) {
            floatPlugin.hideFloatView();
        }
    }

    /**
     * Fire-and-forget like deviceReport; the map goes to the core plugin as given.
     */
    public static void logReport(Map map) {
        Log.d(TAG, "logReport: ");
        getCorePlugin().logReport(map);
    }

    /**
     * Sends the push token together with the callback, so the outcome comes back through listener.
     */
    public static void bindFCMAccount(String pushToken, HttpsRequest.RequestCallback listener) {
        Log.d(TAG, "bind'Account: ");
        getCorePlugin().bindFCMAccount(pushToken, listener);
    }

}
