/*
 * Static helpers that read the display metrics and system resources of a context.
 */
package com.selbemex.library.util;

import android.content.Context;

/**
 * Screen metrics.
 */
public class ScreenUtil {

    public static int dpToPx(Context context, float dp) {
        // At density 2.0, 15.3 dp is 30.6 pixels, which rounds to 31.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 0 when the system defines no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the platform's own resources; getIdentifier returns 0
        // when there is no such entry.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
