package com.renreno.ying.floatview.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.renreno.ying.base.utils.ResourceUtils;

/**
 * Drawables of the float window, by name.
 */
public class CustomResourceMgmtUtils {
    private final Context mContext;

    private CustomResourceMgmtUtils(Context context) {
        mContext = context;
    }

    public static CustomResourceMgmtUtils get(Context context) {
        return new CustomResourceMgmtUtils(context);
    }

    /**
     * The package's drawable of that name, with alpha applied when withAlpha is true.
     */
    public Drawable getDrawable(String name, boolean withAlpha, int alpha) {
        Drawable drawable = mContext.getResources().getDrawable(ResourceUtils.getDrawableId(mContext, name), mContext.getTheme()).mutate();
        if (withAlpha) {
            drawable.setAlpha(alpha);
        }
        return drawable;
    }
}
