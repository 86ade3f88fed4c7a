/*
 * Fronts the float window. The constructor creates a GameAssistWindowManager for the context,
 * showFloatWindow hands that manager to a new BrandWindowShowTask, and hideFloatWindow removes
 * both of its windows.
 */
package com.renreno.ying.floatview.view;

import android.content.Context;

import com.renreno.ying.floatview.task.BrandWindowShowTask;

/**
 * Shows and hides the float window over the game.
 */
public class GameAssistApi {
    private final GameAssistWindowManager mWindowManager;

    public GameAssistApi(Context context) {
        mWindowManager = new GameAssistWindowManager(context);
    }

    public void showFloatWindow() {
        new BrandWindowShowTask().showBrandWindow(mWindowManager);
    }

    public void hideFloatWindow() {
        mWindowManager.removeAll();
    }
}
