/*
 * Login plugin contract whose outcomes go to PluginResultHandler rather than return values, with a
 * separate logout listener and a login-state query.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;

public interface ILogin extends PluginInterface{
    void setLogoutListener(PluginResultHandler handler);

    void login(Activity context, PluginResultHandler handler);

    void logout(Boolean showUi);

    boolean isLogin();
}
