/*
 * Static layer that YingSDK forwards to, connecting the game to plugins held by PluginManager.
 * ApplicationOnCreat runs first: it stores manifest meta-data and loads all plugins. It is the
 * only place here that passes a context to PluginManager.getDefault; every other method passes
 * null and finds plugins by name. init then saves the activity that login and YingSDK.pay later
 * fetch through Utils.getAct. Logout, payment, float and red-packet calls first ask the "login_os"
 * plugin through isLogin, while the lifecycle methods hand each event to every plugin that
 * implements ILifecycles.
 */
package com.renreno.yingsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.constant.YingCode;
import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.IFloat;
import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.ILoginOS;
import com.renreno.ying.base.plugin.interfaces.IOverseaCore;
import com.renreno.ying.base.plugin.interfaces.IPay;
import com.renreno.ying.base.plugin.interfaces.IRedPacket;
import com.renreno.ying.base.plugin.interfaces.PluginInterface;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.renreno.ying.base.utils.InfoUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.PemissionUtils;
import com.renreno.ying.base.utils.Utils;
import com.renreno.ying.base.utils.YingSP;
import com.renreno.yingos.YingOSApiLogic;
import com.renreno.yingpay.PayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Static bridge from YingSDK to plugins looked up by name: "login_os", "pay_os", "core_os", "float"
 * and "redpacket". Calls to "login_os" and "core_os" use the plugin without a null check. The
 * others skip quietly when their plugin is missing.
 */
public class YingApiLogic {

    private static final String TAG = "Ying-ApiLogic";

    /**
     * Must run from Application.onCreate before any other call here. Logging is switched on and
     * the meta-data is saved before the plugins are loaded. A false result from loadAllPlugins
     * throws a RuntimeException, so startup stops instead of going on without plugins; the message
     * points to the loader's own log output.
     */
    public static void ApplicationOnCreat(Application application) {
        YLog.setLogState(true);
        YLog.d(TAG,"appStart: ");
        Utils.init(application);
        initMetaData(application);
        boolean isSuccess = PluginManager.getDefault(application).loadAllPlugins();
        if (!isSuccess) {
            throw new RuntimeException("See logs above");
        }
    }

    /**
     * Saves the activity for Utils.getAct at once, but plugin onCreate and the device report wait
     * until PemissionUtils calls done(). They therefore run only after the permission step
     * finishes, and not at all if done is never called.
     */
    public static void init(final Activity activity) {
        Utils.setActivity(activity);
        PemissionUtils.getPemission(activity, new PemissionUtils.IPermission() {
            @Override
            public void done() {
                Log.d(TAG, "getPemission: done ");
                onCreate(activity);
                deviceReport();
            }
        });
    }

    /**
     * 初始化信息
     */
    private static void initMetaData(Context context) {
        // Each value is read from the manifest meta-data under its SPParam key and saved into
        // YingSP.
        YLog.d(TAG,"initMetaData: ");
        // 存到sp
        YingSP.saveBaseUrl(InfoUtil.getMetaData(context, SPParam.BASEURL));
        YingSP.saveAppId(InfoUtil.getMetaData(context, SPParam.APPID));
        YingSP.saveAppSecret(InfoUtil.getMetaData(context, SPParam.APPSECRET));
        YingSP.saveChannelId(InfoUtil.getMetaData(context, SPParam.CHANNELID));

        YingSP.saveDMAppId(InfoUtil.getMetaData(context, SPParam.DM_APPID));
        YingSP.saveDMAppkey(InfoUtil.getMetaData(context, SPParam.DM_APPKEY));
        YingSP.saveRedPacketBaseUrl(InfoUtil.getMetaData(context, SPParam.REDPACKET_BASEURL));
        // The oversea plugins read their settings from OverseaSP.
        YingOSApiLogic.initMetaData(context);
    }

    /**
     * Uses the activity saved by init and makes no login check. The listener gets the plugin's
     * result code and its raw message cast to String, so a plugin must put a String or null there,
     * or the cast throws ClassCastException.
     */
    public static void login(final LoginListener loginListener) {
        YLog.d(TAG,"login: ");
        PluginManager pluginManager = PluginManager.getDefault(null);
        ILoginOS loginPlugin = (ILoginOS) pluginManager.findPlugin("login_os");
        loginPlugin.login(Utils.getAct(), new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                YLog.d(TAG,"login onHandlePluginResult: " + result.getCode());
                loginListener.onFinish(result.getCode(), (String) result.getmRawMessage());
            }
        });
    }

    public static void setLogoutListener(final LogoutListener logoutListener) {
        PluginManager pluginManager = PluginManager.getDefault(null);
        ILoginOS loginPlugin = (ILoginOS) pluginManager.findPlugin("login_os");
        loginPlugin.setLogoutListener(new PluginResultHandler() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                YLog.d(TAG,"setLogoutListener onHandlePluginResult: " + result.getCode());
                // The listener is told onlogout(true) for any result code. A null listener is
                // allowed, and the event is then only logged.
                if (logoutListener != null) {
                    logoutListener.onlogout(true);
                }
            }
        });
    }

    public static void logout(Boolean hasLogoutMode) {
        YLog.d(TAG,"logout: " + hasLogoutMode);
        // Nothing is sent to the plugin when nobody is logged in, so a logout before login does
        // nothing.
        if (!isLogin()) {
            YLog.d(TAG,"未登录");
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        ILoginOS loginPlugin = (ILoginOS) pluginManager.findPlugin("login_os");
        loginPlugin.logout(hasLogoutMode);
    }

    /**
     * Code 2 is sent for a null activity or when no user is logged in, before any plugin is asked,
     * and when no "pay_os" plugin is registered. payParam and payListener must not be null.
     */
    public static void pay(final Activity activity, Map<String, String> payParam, final PayListener payListener) {
        Log.d(TAG, "pay payParam : " + payParam.toString());
        YLog.d(TAG,"pay: ");
        // The checks run in this order: activity, then login, then plugin lookup. A null activity
        // therefore fails with PAY_FAILED without touching any plugin.
        if (activity == null) {
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        if (!isLogin()) {
            YLog.d(TAG,"未登录");
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }
        IPay pay = (IPay) pluginManager.findPlugin("pay_os");
        if (pay != null) {
            // Only the plugin's result code reaches the game; the rest of the PluginResult is not
            // passed on.
            pay.pay(activity, payParam, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult result) {
                    YLog.d(TAG,"pay onHandlePluginResult: " + result.getCode());
                    payListener.onFinish(result.getCode());
                }
            });
        } else {
            payListener.onFinish(YingCode.PAY_FAILED);
        }
    }

    /**
     * Runs without a login check and passes the role map from YingSDK unchanged to the "core_os"
     * plugin.
     */
    public static void submitExtraData(Map<String, String> roleInfoMap) {
        YLog.d(TAG,"submitExtraData: ");
        PluginManager pluginManager = PluginManager.getDefault(null);
        IOverseaCore coreIPlugin = (IOverseaCore) pluginManager.findPlugin("core_os");
        coreIPlugin.report(roleInfoMap);
    }

    /**
     * Both float calls need a login and then act only if a "float" plugin exists; otherwise they
     * return without telling the caller.
     */
    public static void showFloatWindow() {
        YLog.d(TAG,"showFloatWindow: ");
        if (!isLogin()) {
            YLog.d(TAG,"未登录");
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        IFloat pluginInterface = (IFloat) pluginManager.findPlugin("float");
        if (pluginInterface != null) {
            pluginInterface.showFloatView();
        }
    }

    public static void hideFloatWindow() {
        YLog.d(TAG,"hideFloatWindow: ");
        if (!isLogin()) {
            YLog.d(TAG,"未登录");
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        IFloat pluginInterface = (IFloat) pluginManager.findPlugin("float");
        if (pluginInterface != null) {
            pluginInterface.hideFloatView();
        }
    }

    public static void showRedPacket(String var, String money, String applyRate, String reportUrl, String platformdata, String extraData) {
        YLog.d(TAG,"showRedPacket: ");
        if (!isLogin()) {
            YLog.d(TAG,"未登录");
            return;
        }

        // The six arguments go into a map under these fixed keys. HashMap accepts null values, so
        // missing arguments arrive as null entries.
        HashMap<String, String> param = new HashMap<>();
        param.put("var", var);
        param.put("money", money);
        param.put("applyRate", applyRate);
        param.put("reportUrl", reportUrl);
        param.put("platformdata", platformdata);
        param.put("extraData", extraData);

        PluginManager pluginManager = PluginManager.getDefault(null);
        IRedPacket pluginInterface = (IRedPacket) pluginManager.findPlugin("redpacket");
        if (pluginInterface != null) {
            pluginInterface.showRedPacket(param);
        }
    }

    /**
     * Uses the same login gate as showRedPacket, so hiding is skipped when nobody is logged in.
     */
    public static void hideRedPacket() {
        YLog.d(TAG,"hideRedPacket: ");
        if (!isLogin()) {
            YLog.d(TAG,"未登录");
            return;
        }
        PluginManager pluginManager = PluginManager.getDefault(null);
        IRedPacket pluginInterface = (IRedPacket) pluginManager.findPlugin("redpacket");
        if (pluginInterface != null) {
            pluginInterface.hideRedPacket();
        }

    }

    /**
     * Called from init after the permission step, not from YingSDK directly. This method and each
     * lifecycle method below give the event to every plugin that implements ILifecycles, in the
     * order findAllPlugins returns them; plugins without that interface are skipped.
     */
    public static void onCreate(Activity activity) {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onCreate(activity);
            }
        }
    }

    public static void onRestart() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onRestart();
            }
        }
    }

    public static void onStart() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onStart();
            }
        }
    }

    public static void onResume() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onResume();
            }
        }
    }

    public static void onPause() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onPause();
            }
        }
    }

    public static void onStop() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onStop();
            }
        }
    }

    public static void onDestroy() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onDestroy();
            }
        }
    }

    /**
     * Every ILifecycles plugin sees every result, whatever requestCode is, so a plugin also
     * receives results for requests it did not make.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void onNewIntent(Intent intent) {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onNewIntent(intent);
            }
        }
    }

    /**
     * YingSDK hands the result to MPermissionUtils before this loop runs, so plugins see it
     * second.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PluginManager pluginManager = PluginManager.getDefault(null);
        for (PluginInterface pluginInterface : pluginManager.findAllPlugins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((ILifecycles) pluginInterface).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Every call that needs a login goes through here, so a "login_os" plugin must be registered.
     */
    private static boolean isLogin() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        ILoginOS loginPlugin = (ILoginOS) pluginManager.findPlugin("login_os");
        // Nothing is cached: each gated call asks the plugin again, so a login or logout takes
        // effect on the next call.
        boolean isLogin = loginPlugin.isLogin();
        Log.d(TAG, "isLogin: " + isLogin);
        return isLogin;
    }

    /**
     * Runs each time init's permission callback fires, right after the onCreate fan-out. It sends
     * the ad id saved in OverseaSP under the key "adid".
     */
    private static void deviceReport() {
        PluginManager pluginManager = PluginManager.getDefault(null);
        IOverseaCore coreIPlugin = (IOverseaCore) pluginManager.findPlugin("core_os");
        Map<String, String> params = new HashMap<>();
        params.put("adid", OverseaSP.getAdId());
        coreIPlugin.deviceReport(params);
    }

}
