/*
 * Callback contract for float window input: one button click hook plus three handlers that receive
 * touch coordinates for the big, brand and small windows.
 */
package com.renreno.ying.floatview.interf;

public interface OnFloatWindowTouchEvent {
    /**
     * 用户浮层事件监听入口:点击按钮时响应
     */
    void changeuserListen();

    /**
     * 打开大窗响应点击
     */
    void onTouchEventBig(float ex, float ey);

    /**
     * 品牌窗响应点击
     */
    void onTouchEventBrand(float ex, float ey);

    /**
     * 小窗响应点击
     */
    void onTouchEventSmall(float ex, float ey);

}
