package com.renreno.ying.base.plugin.interfaces;

import android.content.Context;

/**
 * findPlugin hands out every created plugin as this type, which Plugin implements.
 */
public interface PluginInterface {
    Object invoke(String function, Class<?>[] paramsTypes, Object[] params);

    Context getApplicationContext();
}
