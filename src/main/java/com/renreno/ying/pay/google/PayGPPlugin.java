/*
 * Connects the Google Play payment logic to the host's plugin interfaces. pay hands each request
 * to the PayGpLogic singleton, and onCreate sets up both the billing client and the PayTool order
 * cache. onResume queries unconsumed purchases again and refreshes PayTool with the activity from
 * Utils.getAct(). The other lifecycle callbacks have empty bodies.
 */
package com.renreno.ying.pay.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.IPay;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.renreno.ying.base.utils.Utils;

import java.util.Map;

/**
 * @Description: google pay plugin
 */
public class PayGPPlugin extends Plugin implements IPay, ILifecycles {

    private static final String TAG = "YingOS-PayGPPlugin";

    @Override
    protected void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");
    }

    @Override
    public void pay(Activity activity, Map params, PluginResultHandler pluginResultHandler) {
        Log.d(TAG, "pay: ");
        // PayGpLogic keeps this handler, and it receives the final result later, including results
        // raised by purchase updates after this call returns.
        PayGpLogic.getInstance().pay(activity, params, pluginResultHandler);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate: ");
        // PayGpLogic.init has to run before pay, because the later steps of pay use the billing
        // client that init creates.
        PayGpLogic.getInstance().init(activity);

        PayTool.getInstance().init(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume queryPurchases: ");
        PayGpLogic.getInstance().queryPurchases();

        // Running PayTool.init again reloads the saved order list and resends every stored order
        // to the server.
        PayTool.getInstance().init(Utils.getAct());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


}
