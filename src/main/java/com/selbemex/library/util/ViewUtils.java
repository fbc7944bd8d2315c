package com.selbemex.library.util;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    /**
     * Sizes a dialog's content view to four fifths of the screen width.
     */
    public static void setup(Activity activity, View view) {
        // Multiplies before dividing: a 1080 px screen gives 864. Only a minimum width is set.
        view.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }
}
