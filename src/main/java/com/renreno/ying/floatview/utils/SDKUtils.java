/*
 * Sets a view's background drawable in a single call.
 */
package com.renreno.ying.floatview.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SDKUtils {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
