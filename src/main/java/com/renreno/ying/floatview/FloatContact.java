/*
 * Static entry points that look up plugins by string key from the default PluginManager and
 * forward calls to them: one opens a conversation screen for the given activity, the other opens
 * the user center.
 */
package com.renreno.ying.floatview;

import android.app.Activity;
import android.util.Log;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.IHelpShift;
import com.renreno.ying.base.plugin.interfaces.ILoginOS;

import java.util.HashMap;

public class FloatContact {

    private static final String TAG = "yingos_FloatContact";

    public static void showConversation(Activity act ) {
        Log.d(TAG, "showConversation: ");
        // The config map is passed to the plugin with no entries.
        HashMap<String, String> mapConfig =  new HashMap<String, String>();
        IHelpShift helpShiftPlugin = (IHelpShift) PluginManager.getDefault(null).findPlugin("helpshift");
        helpShiftPlugin.showConversation(act ,mapConfig);
    }

    public static void showUserCenter( ) {
        Log.d(TAG, "showUserCenter: ");
        ILoginOS loginPlugin = (ILoginOS) PluginManager.getDefault(null).findPlugin("login_os");
        loginPlugin.showUserCenter();
    }
}
