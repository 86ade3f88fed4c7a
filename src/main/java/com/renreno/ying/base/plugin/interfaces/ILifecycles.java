/*
 * Callbacks mirroring Activity lifecycle, activity-result and permission-result events; only
 * onCreate receives the Activity, and the interface does not extend PluginInterface.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ILifecycles {
    void onCreate(Activity origin);

    void onStop();

    void onStart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onRestart();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requstCode, String[] permissions, int[] grantResults);
}
