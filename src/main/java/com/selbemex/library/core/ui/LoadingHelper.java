/*
 * Manages one lazily created ProgressDialog per helper and reuses it across calls, updating its
 * message and cancel behaviour each time. dismiss and isShowing act on that same dialog, and toast
 * shows messages through the same context. show and toast do nothing when the context is null.
 */
package com.selbemex.library.core.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Loading dialog and toasts for one screen; a non-zero loadingType is the dialog's icon.
 */
public class LoadingHelper {
    private final Context context;
    private final int loadingType;
    private ProgressDialog dialog;

    public LoadingHelper(Context context, int loadingType) {
        this.context = context;
        this.loadingType = loadingType;
    }

    /**
     * Shows a dialog that neither the back key nor an outside touch can cancel, and clears any
     * cancel listener set by an earlier call.
     */
    public void show(String msg) {
        showCancelable(msg, false, null, false);
    }

    public void showCancelable(String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                               boolean cancelOnTouchOutside) {
        if (context == null) {
            return;
        }
        // Created only once, so the icon is fixed at first use and later calls change only the
        // message and flags.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            if (loadingType != 0) {
                dialog.setIcon(loadingType);
            }
        }
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Outside-touch cancel is enabled only when the dialog is cancelable at all; cancelable
        // false with cancelOnTouchOutside true still gives no outside cancel.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        // Set on every call, so passing null removes a listener left by an earlier call.
        dialog.setOnCancelListener(cancelListener);
        // Skipping show when the dialog is already visible lets callers update the message of an
        // open dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * duration is passed straight to Toast, for example Toast.LENGTH_SHORT.
     */
    public void toast(String msg, int duration) {
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
