/*
 * Exposes HelpShiftLogic through the plugin framework's IHelpShift interface, and each method
 * forwards its arguments unchanged.
 */
package com.renreno.ying.helpshift;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.renreno.ying.base.plugin.interfaces.IHelpShift;
import com.renreno.ying.base.plugin.interfaces.Plugin;

import java.util.Map;

public class HelpShiftPlugin extends Plugin implements IHelpShift {
    @Override
    protected void onInitialize(Context context) {
        // The context must be the Application itself, because any other Context type throws
        // ClassCastException here.
        HelpShiftLogic.init((Application) context);
    }

    @Override
    public void showFAQ(Activity activity, Map map) {
        HelpShiftLogic.showFAQ(activity,map);
    }

    @Override
    public void showConversation(Activity activity, Map map) {
        HelpShiftLogic.showConversation(activity,map);
    }

}
