/*
 * Turns the window's translucent status bar flag on or off for an activity.
 */
package com.selbemex.library.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            // With this flag set, content can draw under the status bar;
            // ScreenUtil.getStatusBarHeight gives the height to pad by.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
