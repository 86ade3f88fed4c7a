/*
 * Resolves resource names to ids through Resources.getIdentifier in the context's own package,
 * with one method per resource type and all of them sharing getIdentifier.
 */
package com.renreno.ying.base.utils;

import android.content.Context;

/**
 * Looks resources up by name in the context's package; an unknown name gives 0.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /**
     * The name is given without a type prefix because the type is passed separately. Since a
     * missing name yields 0, callers must check for 0 wherever a real resource is required.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
