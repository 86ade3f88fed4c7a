/*
 * Callback receiving a PluginResult, with its code and raw message, from plugin operations.
 */
package com.renreno.ying.base.plugin.interfaces;

import com.renreno.ying.base.plugin.PluginResult;

public interface PluginResultHandler {
    void onHandlePluginResult(PluginResult result);
}
