package com.renreno.example;

import android.app.Application;

import com.renreno.yingos.YingOS;

/**
 * The game's Application: the SDK starts with it.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YingOS.getInstance().ApplicationOnCreat(this);
    }
}
