/*
 * Shows and hides the soft keyboard through InputMethodManager. Hiding needs the window token of
 * an attached view, while showing forces the keyboard up for a given EditText.
 */
package com.selbemex.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 隐藏键盘类
 */

public class KeyboardUtil {
    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(final Activity activity) {
        // peekDecorView returns null while the window has no decor yet, and a view that is not
        // attached has no token. In either case, or if the service call throws, nothing happens.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (binder != null) {
                try {
                    InputMethodManager im = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null && im.isActive()) {
                        im.hideSoftInputFromWindow(binder, 0);
                    }
                } catch (Exception e) {
                    // no-op
                }
            }
        }
    }

    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Sends a direct show request for editText and then a forced toggle. HIDE_IMPLICIT_ONLY on
        // the toggle governs hiding, not showing.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     * 关闭软键盘
     *
     * @param view 视图控件
     * @return 是否关闭成功
     */
    public static boolean closeKeyboard(View view) {
        if (view == null) {
            throw new NullPointerException("View is null!");
        }

        try {
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) {
                return false;
            }

            // True means only that the hide request was sent, not that a keyboard was visible. A
            // missing manager or any thrown exception gives false, while a null view throws above.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
