package com.selbemex.library.util.view;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * EditText checks: an error is shown on the field itself, which takes focus.
 */
public class EditTextUtil {

    public static String getText(EditText editText) {
        // Trimmed, so input of only spaces counts as empty.
        return editText.getText().toString().trim();
    }

    /**
     * Shows msg on the field and returns true when its trimmed text is empty.
     */
    public static boolean checkEmpty(EditText editText, String msg) {
        if (TextUtils.isEmpty(getText(editText))) {
            showError(editText, msg);
            return true;
        }
        return false;
    }

    public static void showError(EditText editText, String msg) {
        // Focus is taken first, so the error shows on the field that now has focus.
        editText.requestFocus();
        editText.setError(msg);
    }
}
