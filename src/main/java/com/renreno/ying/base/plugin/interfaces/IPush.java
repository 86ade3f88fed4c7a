package com.renreno.ying.base.plugin.interfaces;

/**
 * Topic subscription plugin; each call takes a single topic string.
 */
public interface IPush extends PluginInterface{
    void subscribeToTopic(String topic);
    void unsubscribeFromTopic(String topic);
}
