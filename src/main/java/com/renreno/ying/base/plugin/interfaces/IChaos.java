/*
 * Plugin contract for distinct-id identification and event tracking with an on/off switch, plus
 * its own parameterless init beside the init(Context) the manager calls.
 */
package com.renreno.ying.base.plugin.interfaces;

import java.util.Map;

public interface IChaos extends PluginInterface{
    void identify(String distinctId);
    void login(String distinctId);
    void track(String eventName, Map<String, Object> properties);
    void logout();
    void enableTracking(boolean enable);
    String getDistinctId();
    void init();
}
