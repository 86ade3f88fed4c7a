package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

public interface IPay extends PluginInterface {
    /**
     * params is a raw Map. The outcome arrives through handler, not as a return value.
     */
    void pay(Activity context, Map params, PluginResultHandler handler);
}
