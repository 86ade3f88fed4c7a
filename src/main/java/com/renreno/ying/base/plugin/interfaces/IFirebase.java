/*
 * Logs named events with Bundle parameters and sets default ones; does not extend PluginInterface.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.os.Bundle;

public interface IFirebase {
    void logEvent(String name, Bundle bundle);

    void setDefaultEventParameters(Bundle bundle);
}
