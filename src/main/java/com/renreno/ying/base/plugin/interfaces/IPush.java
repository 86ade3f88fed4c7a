package com.renreno.ying.base.plugin.interfaces;

/**
 * Topic subscription plugin; each call takes a single topic string, points.
 */
public interface IPush extends PluginInterface{
    void subscribeToTopic(String points);
    void unsubscribeFromTopic(String points);
}
