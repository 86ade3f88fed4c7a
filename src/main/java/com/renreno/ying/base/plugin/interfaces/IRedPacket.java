/*
 * Plugin contract with a show call taking string data and a matching hide call.
 */
package com.renreno.ying.base.plugin.interfaces;

import java.util.HashMap;

public interface IRedPacket extends PluginInterface {
    void showRedPacket(HashMap<String,String> data);
    void hideRedPacket();
}
