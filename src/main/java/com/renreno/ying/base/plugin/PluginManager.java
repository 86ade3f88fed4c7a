/*
 * Reads plugin configuration from the assets file ying/plugin, creates and initializes each
 * enabled plugin, and hands them out by name. One shared instance, built from the application
 * context, keeps mPlugins for parsed entries and mClass for initialized plugins. loadAllPlugins
 * must run first, since only it fills mClass, which findPlugin and findAllPlugins read.
 */
package com.renreno.ying.base.plugin;

import android.content.Context;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.plugin.interfaces.PluginInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renreno.ying.base.utils.FileUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PluginManager {
    /**
     * volatile makes the double-checked null test in getDefault see a fully built instance.
     */
    private static volatile PluginManager sManager;
    private static final byte[] SYNC = new byte[0];
    private static final String TAG = "YingOS-PluginManager";

    private HashMap<String, PluginEntry> mPlugins;
    private HashMap<String, Plugin> mClass;

    private Context mAppContext;
    /**
     * True only after a pass in which every enabled plugin loaded; after a partial failure a later
     * call repeats the whole pass, re-creating and re-initializing plugins that already loaded.
     */
    private boolean mHasLoaded = false;

    private PluginManager(Context context) {
        mPlugins = new HashMap<String, PluginEntry>();
        mClass = new HashMap<String, Plugin>();
        mAppContext = context;
    }

    public static PluginManager getDefault(Context context) {
        if (sManager == null) {
            synchronized (SYNC) {
                if (sManager == null) {
                    // Only the application context is kept, so passing an Activity does not retain
                    // it; the context passed on later calls is ignored.
                    sManager = new PluginManager(context.getApplicationContext());
                }
            }
        }
        return sManager;
    }

    /**
     * 根据assets中ying/plugin的插件入口配置实体信息，初始化创建所有启用的插件实例对象，并放到mClass中
     *
     * @return 所有启用的插件是否都加载成功
     */
    public synchronized boolean loadAllPlugins() {
        if (mHasLoaded) {
            return true;
        }

        boolean loadSuccess = true;
        try {
            String pluginJson = FileUtils.readSimplelyFile(mAppContext.getAssets().open("ying/plugin"));
            Log.d(TAG, "setPlugins: " + pluginJson);
            Gson gson = new Gson();
            // Gson returns null for empty input, which makes plugins.size() throw and the outer
            // catch rethrow; a missing asset file ends there too.
            ArrayList<PluginEntry> plugins = gson.fromJson(pluginJson, new TypeToken<List<PluginEntry>>() {
            }.getType());
            for (int i = 0; i < plugins.size(); i++) {
                PluginEntry p = plugins.get(i);
                // Entries are keyed by name, so a later entry with the same name replaces the
                // earlier one.
                mPlugins.put(p.getName(), p);
            }

            // 创建与实例化
            Set<String> pluginsList = mPlugins.keySet();

            //使用TreeSet类进行key排序
            TreeSet<String> treeSet = new TreeSet<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            // Plugins are created in ascending String order of name, e.g. core before login before
            // pay, independent of file or HashMap order.
            treeSet.addAll(pluginsList);
            Iterator<String> iterator = treeSet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Log.e(TAG, "loadAllPlugins: " + key);
                PluginEntry pe = mPlugins.get(key);
                if (pe.isEnabled()) {
                    try {
                        Class.forName(pe.getMainClass());
                        // A failure in createPlugin or init marks the load as failed but the loop
                        // still goes on with the remaining plugins.
                        Plugin plugin = pe.createPlugin();
                        plugin.init(mAppContext);
                        mClass.put(pe.getName(), plugin);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "plugin [" + pe.getName() + "] required=true, but jar is not found in SDK");
                        loadSuccess = false;
                    }
                } else {
                    Log.i(TAG, "loadAllPlugins isEnabled false   : " + pe.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException();
        }

        mHasLoaded = loadSuccess;
        return mHasLoaded;
    }

    public PluginInterface findPlugin(String pluginName) {
        // The result comes only from mClass, so it is null before loading or for a disabled or
        // failed plugin; existsPlugin only decides the logging.
        PluginInterface plugin = mClass.get(pluginName);
        boolean exists = existsPlugin(pluginName);
        if (exists) {
            if (plugin == null) {
                Log.e(TAG, "findPlugin: name [" + pluginName + "] does not exists in plugin");
            }
        } else {
            Log.e(TAG, "findPlugin: name [" + pluginName + "] does not exists in plugin");
        }
        return plugin;
    }

    public ArrayList<PluginInterface> findAllPlugins() {
        // Holds only plugins that loaded successfully, in HashMap order, and is empty before
        // loadAllPlugins.
        ArrayList<PluginInterface> plugins = new ArrayList<>();
        Set<String> keyset = mClass.keySet();
        for (String key : keyset) {
            plugins.add(mClass.get(key));
        }
        return plugins;
    }

    public boolean existsPlugin(String name) {
        // True when the name is configured and an instance can be created right now, whatever the
        // enabled flag or load state; that instance is discarded without init.
        PluginEntry pe = mPlugins.get(name);
        if (pe != null) {
            try {
                pe.createPlugin();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
