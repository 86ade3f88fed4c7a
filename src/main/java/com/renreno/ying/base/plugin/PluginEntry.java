/*
 * Describes one configured plugin by name, implementation class name, description and an enabled
 * flag, and builds the plugin object from that class name by reflection. PluginManager fills these
 * fields from its JSON configuration and later calls createPlugin, which throws rather than
 * returning null.
 */
package com.renreno.ying.base.plugin;

import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.Plugin;

import java.lang.reflect.Method;

public class PluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * Defaults to true, so an entry whose JSON omits the flag counts as enabled, because Gson
     * keeps field initializers when it can use the default constructor.
     */
    private boolean enabled = true;
    private String name;
    private String mainClass;
    private String desc;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 创建plugin实例对象，插件类可以提供getInstance方法创建单例对象，也可以提供默认的构造函数来创建
     * 创建失败时抛出RuntimeException
     */
    Plugin createPlugin() {
        Plugin plugin = null;
        Class<?> c = null;
        try {
            c = Class.forName(mainClass);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "class [" + mainClass + "] not found");
        }

        if (c != null) {
            // Set only when the class declares no getInstance; if getInstance exists but throws or
            // returns a non-Plugin, the constructor is never tried and the method ends in the
            // exception below.
            boolean noGetInstance = false;
            try {
                // 先尝试通过getInstance获取默认实例化对象
                Method getInstance = c.getDeclaredMethod("getInstance");
                // setAccessible lets a private getInstance be called; invoke(null) also needs it
                // to be static, otherwise the call throws and is logged below.
                getInstance.setAccessible(true);
                Object object = getInstance.invoke(null);
                plugin = (Plugin) object;
            } catch (NoSuchMethodException e) {
                noGetInstance = true;
            } catch (Exception e) {
                Log.e(TAG, "could not init plugin entry[" + name + "]");
                Log.e(TAG, "error in getInstance(): " + e.getMessage());
            }

            if (noGetInstance) {
                try {
                    // 尝试通过默认构造函数
                    plugin = (Plugin) c.newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "could not init plugin entry[" + name + "]");
                    Log.e(TAG, "error in default constructor: " + e.getMessage());
                }
            }
        }

        // Reached with null after a missing class, a failing getInstance or constructor, or a
        // getInstance that returned null; every such case becomes this exception.
        if (plugin == null) {
            throw new RuntimeException("plugin [" + name + "] can not be inited, see error log above");
        }
        return plugin;
    }

    @Override
    public String toString() {
        // For example name pay with mainClass a.b.PayPlugin prints [pay=a.b.PayPlugin].
        return "[" + name + "=" + mainClass + "]";
    }
}
