/*
 * Manages two overlay windows through the system WindowManager and swaps between them. A tap on
 * the brand icon removes it and adds the big panel at the icon's height; onTouchEventBig removes
 * the panel and recreates the icon. mBrandView and mBigView are null whenever their window is not
 * attached, and the create and remove methods test exactly that, so repeated calls do nothing. The
 * constructor also writes the screen size into GameAssistContant's static fields, which the icon's
 * placement reads.
 */
package com.renreno.ying.floatview.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renreno.ying.base.utils.ResourceUtils;
import com.renreno.ying.floatview.bean.GameAssistContant;
import com.renreno.ying.floatview.interf.OnFloatWindowTouchEvent;

/**
 * Windows of the float view: the small brand icon over the game, and the big panel that a tap on
 * the icon opens. Closing the panel shows the icon again.
 */
public class GameAssistWindowManager implements OnFloatWindowTouchEvent {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private View mBrandView;
    private FloatWindowBigView mBigView;

    public GameAssistWindowManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are shared static fields, so the most recently constructed manager sets them.
        GameAssistContant.screenWidth = metrics.widthPixels;
        GameAssistContant.screenHeight = metrics.heightPixels;
    }

    public void createBrandWindow() {
        // Returning here keeps a second icon from being added while one is attached.
        if (mBrandView != null) {
            return;
        }
        ImageView brand = new ImageView(mContext);
        brand.setImageResource(ResourceUtils.getDrawableId(mContext, "yingos_ic_center"));
        WindowManager.LayoutParams params = createParams();
        // The icon starts a third of the way down; a 1920-pixel-high screen gives y = 640.
        params.y = GameAssistContant.screenHeight / 3;
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the icon's position makes the panel open at the same height.
                onTouchEventBrand(params.x, params.y);
            }
        });
        mWindowManager.addView(brand, params);
        mBrandView = brand;
    }

    private WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O onward, windows over other apps must use TYPE_APPLICATION_OVERLAY;
        // TYPE_PHONE is the type that older versions use.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the game underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT | TOP makes x and y count from the top-left corner of the screen.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void onTouchEventBrand(float ex, float ey) {
        // The icon is always removed, but if a panel is already attached it stays and no second
        // one is added.
        removeBrandWindow();
        if (mBigView == null) {
            mBigView = new FloatWindowBigView(mContext, this);
            mBigView.changeBg(true);
            WindowManager.LayoutParams params = createParams();
            // The cast truncates the float position toward zero.
            params.y = (int) ey;
            mWindowManager.addView(mBigView, params);
        }
    }

    @Override
    public void onTouchEventBig(float ex, float ey) {
        removeBigWindow();
        // createBrandWindow builds new params, so the icon returns to its starting position rather
        // than the panel's.
        createBrandWindow();
    }

    @Override
    public void changeuserListen() {
    }

    @Override
    public void onTouchEventSmall(float ex, float ey) {
    }

    /**
     * Removes the panel first and then the icon; each step does nothing when its window is absent.
     */
    public void removeAll() {
        removeBigWindow();
        removeBrandWindow();
    }

    private void removeBrandWindow() {
        if (mBrandView != null) {
            mWindowManager.removeView(mBrandView);
            mBrandView = null;
        }
    }

    private void removeBigWindow() {
        if (mBigView != null) {
            mWindowManager.removeView(mBigView);
            mBigView = null;
        }
    }
}
