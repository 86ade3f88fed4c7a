/*
 * Plugin contract that opens an FAQ or conversation screen on a given Activity with a raw config
 * map.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

public interface IHelpShift extends PluginInterface{
    void showFAQ(Activity activity, Map config);

    void showConversation(Activity activity, Map config);
}
