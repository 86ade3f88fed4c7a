/*
 * Plugin contract for register, login-success and logout notifications, none returning a value.
 */
package com.renreno.ying.base.plugin.interfaces;

public interface IAdvert extends PluginInterface{
    void register(String eventcode, String params);

    void loginSuccess(String projectId);

    void logout();
}
