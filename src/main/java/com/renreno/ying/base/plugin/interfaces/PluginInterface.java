package com.renreno.ying.base.plugin.interfaces;

import android.content.Context;

/**
 * findPlugin casts every created plugin to this type, so each loaded plugin has to implement it.
 */
public interface PluginInterface {
    Object invoke(String function, Class<?>[] paramsTypes, Object[] params);

    Context getApplicationContext();
}
