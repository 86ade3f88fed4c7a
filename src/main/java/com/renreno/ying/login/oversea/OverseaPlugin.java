/*
 * Exposes the overseas login feature to the plugin host by forwarding login, account, share and
 * lifecycle calls to the OverseaLogic singleton. onInitialize passes the Context to
 * OverseaLogic.init, and onCreate hands it the Activity. onPause and onResume hide and show a
 * floating window through OverseaContact. getOpenId is the one account query that skips
 * OverseaLogic and reads the stored user id from OverseaSP. Several lifecycle hooks are left
 * empty.
 */
package com.renreno.ying.login.oversea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ILifecycles;
import com.renreno.ying.base.plugin.interfaces.ILoginOS;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.renreno.ying.base.utils.OverseaSP;

import java.util.Map;

public class OverseaPlugin extends Plugin implements ILoginOS, ILifecycles {

    private static final String TAG = "Ying-OverseaPlugin";

    @Override
    protected void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");
        OverseaLogic.getInstance().init(context);
    }

    @Override
    public void onCreate(Activity activity) {
        OverseaLogic.getInstance().onCreate(activity);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        // The floating window is hidden while the activity is paused and shown again in onResume,
        // so these two calls stay paired.
        OverseaContact.hideFloatWindow();
    }

    @Override
    public void onResume() {
        OverseaContact.showFloatWindow();
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: ");
        // Every result is forwarded without filtering by requestCode.
        OverseaLogic.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean isLogin() {
        return OverseaLogic.getInstance().isLogin();
    }

    @Override
    public void login(Activity activity, PluginResultHandler handler) {
        OverseaLogic.getInstance().login(activity, handler);
    }

    @Override
    public void quickLogin(Activity activity, PluginResultHandler handler) {
        OverseaLogic.getInstance().quickLogin(activity, handler);
    }

    @Override
    public void changePwd(Activity activity, PluginResultHandler handler) {
        OverseaLogic.getInstance().changePwd(activity, handler);
    }

    @Override
    public void bind(Activity activity, PluginResultHandler handler) {
        OverseaLogic.getInstance().bind(activity, handler);
    }

    @Override
    public void logout(Boolean skipLogin) {
        // The skipLogin argument is not used; logout is called the same way whatever its value.
        OverseaLogic.getInstance().logout();
    }

    @Override
    public void setLogoutListener(PluginResultHandler handler) {
        OverseaLogic.getInstance().setLogoutHandler(handler);
    }

    @Override
    public String getOpenId() {
        // The open id is the user id persisted in OverseaSP, not a value held by OverseaLogic.
        return OverseaSP.getUserId();
    }

    @Override
    public void setSdkLanguage(Activity activity, int langId) {
        OverseaLogic.getInstance().setSdkLanguage(activity, langId);
    }

    @Override
    public void share(Map<String, String> data, PluginResultHandler handler) {
        // Sharing is routed to the Facebook share path, with the data map passed on unchanged.
        OverseaLogic.getInstance().doFacebookShare(data, handler);
    }

    @Override
    public void showUserCenter() {
        OverseaLogic.getInstance().showUserCenter();
    }

    @Override
    public void setEventCallBack(PluginResultHandler handler) {
        OverseaLogic.getInstance().setEventCallBack(handler);
    }
}
