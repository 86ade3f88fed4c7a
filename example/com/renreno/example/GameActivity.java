/*
 * Connects the game's Activity to the SDK singleton. onCreate hands over the activity with a
 * logout listener and then asks for login with a login listener. Every other lifecycle and result
 * callback calls the matching SDK method after the framework's own handling. Both listeners only
 * write to the log under TAG.
 */
package com.renreno.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renreno.yingos.YingOS;

/**
 * The game's Activity: hands itself to the SDK, forwards what the SDK asks for, and logs in.
 */
public class GameActivity extends Activity {
    /**
     * The example launcher reads the log filtered on this tag and waits for it, so changing the
     * value changes what the launcher sees.
     */
    public static final String TAG = "YingExample";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK receives the activity and logout listener here, before the login request on the
        // next line from the same onCreate.
        YingOS.getInstance().onCreate(this, result -> Log.i(TAG, "logout listener: " + result));
        YingOS.getInstance().login((code, msg) -> Log.i(TAG, "login listener: code=" + code + " msg=" + msg));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YingOS.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YingOS.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YingOS.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YingOS.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YingOS.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YingOS.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YingOS.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity is what receives permission answers, so the SDK hears about them only
        // through this forward.
        YingOS.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
