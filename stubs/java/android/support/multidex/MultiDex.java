// Stands in for the Android support library's android.support.multidex.MultiDex.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    // All classes sit on one class path here, as on a VM with native multidex: nothing to install.
    public static void install(Context context) {
    }
}
