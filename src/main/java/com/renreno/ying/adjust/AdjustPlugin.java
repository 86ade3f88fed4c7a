/*
 * Exposes the AdJustApi singleton as a plugin through the IAdjust and ILifecycles interfaces.
 * Every IAdjust call is forwarded unchanged. Of the lifecycle hooks, only onResume and onPause
 * reach Adjust, and the rest are empty. onInitialize starts the SDK, so it should run before the
 * plugin tracks events.
 */
package com.renreno.ying.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renreno.ying.base.plugin.interfaces.IAdjust;
import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.utils.Utils;

import java.util.Map;

public class AdjustPlugin extends Plugin implements IAdjust, ILifecycles {

    @Override
    public void trackEvent(Map<String, String> params) {
        AdJustApi.getInstance().trackEvent(params);
    }

    @Override
    public void setParameter(Map<String, String> params) {
        AdJustApi.getInstance().setParameter(params);
    }

    @Override
    public String getAdid() {
        return AdJustApi.getInstance().getAdid();
    }

    @Override
    public void onResume() {
        AdJustApi.getInstance().onResume();
    }

    @Override
    public void onPause() {
        AdJustApi.getInstance().onPause();
    }

    @Override
    protected void onInitialize(Context context) {
        // Ignores the passed context and uses the Application from Utils.getApp(), because
        // AdJustApi.init takes an Application.
        AdJustApi.getInstance().init(Utils.getApp());
    }

    /**
     * This hook and the ones after it are left empty, since Adjust session tracking here depends
     * only on onResume and onPause.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
