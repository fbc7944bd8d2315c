// Stands in for the Android support library's android.support.v4.view.ViewCompat.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class ViewCompat {
    protected ViewCompat() {
    }

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return view.isNestedScrollingEnabled();
    }

    // ViewGroup.setChildrenDrawingOrderEnabled is protected, so it is reached by reflection.
    public static void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) {
        try {
            Method m = ViewGroup.class.getDeclaredMethod("setChildrenDrawingOrderEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(viewGroup, enabled);
        } catch (ReflectiveOperationException e) {
            // A reflection failure throws here, where the library logs it and carries on.
            throw new RuntimeException(e);
        }
    }
}
