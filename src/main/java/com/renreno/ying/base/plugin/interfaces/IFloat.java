/*
 * Plugin contract to prepare, show and hide a floating view, with an activity-result hook shaped
 * like Activity.onActivityResult.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.content.Intent;

public interface IFloat extends PluginInterface{
    void initFloatData();

    void showFloatView();
    void hideFloatView();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
