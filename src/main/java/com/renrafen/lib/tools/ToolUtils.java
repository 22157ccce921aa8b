/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources.
 */
package com.renrafen.lib.tools;

import android.content.Context;

/** Screen helpers of the in-house libraries. */
public final class ToolUtils {
    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
