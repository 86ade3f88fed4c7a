/*
 * Asks the given window manager to create the brand window, and does nothing when it is null.
 */
package com.renreno.ying.floatview.task;

import com.renreno.ying.floatview.view.GameAssistWindowManager;

/**
 * 通知显示品牌浮窗
 */
public class BrandWindowShowTask {

    public void showBrandWindow(GameAssistWindowManager windowManager){
       if (windowManager != null){
           windowManager.createBrandWindow();
       }
    }
}
