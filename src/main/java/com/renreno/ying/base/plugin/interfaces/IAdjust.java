/*
 * Tracks events from string maps and returns an id; does not extend PluginInterface.
 */
package com.renreno.ying.base.plugin.interfaces;

import java.util.Map;

public interface IAdjust {
    void trackEvent(Map<String, String> datas);

    void setParameter(Map<String, String> datas);

    String getAdid();
}
