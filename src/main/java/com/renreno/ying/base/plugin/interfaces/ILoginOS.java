/*
 * Login plugin contract adding binding, password change, quick login, user center, sharing,
 * language and open-id lookup; outcomes go to PluginResultHandler callbacks, with logout and other
 * events sent to separately registered handlers.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

public interface ILoginOS extends PluginInterface {
    void setLogoutListener(PluginResultHandler handler);

    void setEventCallBack(PluginResultHandler handler);

    void login(Activity context, PluginResultHandler handler);

    void logout(Boolean showUi);

    void bind(Activity context, PluginResultHandler handler);

    void changePwd(Activity context, PluginResultHandler handler);

    void quickLogin(Activity context, PluginResultHandler handler);

    void showUserCenter();

    boolean isLogin();

    public void share(Map<String,String> data, PluginResultHandler handler);

    /**
     * The language is a plain int whose accepted values are left to the implementation.
     */
    void setSdkLanguage(Activity context,int language);

    String getOpenId();

}
