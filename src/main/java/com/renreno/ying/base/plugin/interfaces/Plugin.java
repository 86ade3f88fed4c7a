package com.renreno.ying.base.plugin.interfaces;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Base of every plugin that PluginManager creates: init keeps the context it is given and hands
 * the same context to onInitialize.
 */
public abstract class Plugin implements PluginInterface {
    private Context mContext;

    public Plugin() {
    }

    public void init(Context context) {
        mContext = context;
        onInitialize(context);
    }

    protected abstract void onInitialize(Context context);

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public Object invoke(String function, Class<?>[] paramsTypes, Object[] params) {
        try {
            Method method = getClass().getMethod(function, paramsTypes);
            return method.invoke(this, params);
        } catch (Exception e) {
            throw new RuntimeException("plugin " + getClass().getName() + " can not invoke " + function, e);
        }
    }
}
