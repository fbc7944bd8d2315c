/*
 * Gives a ViewGroup a LayoutTransition that delays appearing children, and the layout shifts they
 * cause, by the system medium animation time plus 100 ms. CHANGING animations are enabled only on
 * API 16 and later, where enableTransitionType exists.
 */
package com.selbemex.library.util;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

/**
 * layout动画
 */

public class LayoutTransitionUtil {

    public static void setupLayoutTransition(Context context, ViewGroup parent) {
        int duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime) + 100;
        LayoutTransition layoutTransition = new LayoutTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, duration);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, duration);
        parent.setLayoutTransition(layoutTransition);

    }

}
