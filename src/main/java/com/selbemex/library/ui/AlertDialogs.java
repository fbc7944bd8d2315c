/*
 * Static helpers that build and immediately show AppCompat AlertDialogs: a dial confirmation, a
 * one-button confirmation, two-button and general message dialogs, and a single-choice list. Each
 * returns the already-shown dialog so callers can adjust or dismiss it. showConfirmDialog and
 * showTwoButtonDialog delegate to showDialog, which adds only the parts whose text is non-null and
 * grays the negative button.
 */
package com.selbemex.library.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.selbemex.library.R;

public class AlertDialogs {

  /**
   * Creates a dialog asking for confirmation to call the specified <code>phoneNumber</code>.
   * 
   * @param context
   *          The context.
   * @param screenTitle
   *          The dialog title.
   * @param phoneNumber
   *          The phone number to call.
   * @param onDismissListener
   *          Optional listener that will be invoked if the dialog was confirmed.
   */
  public static AlertDialog showCallDialog(final Context context, String screenTitle,
                                                  final String phoneNumber,
                                                  final DialogInterface.OnClickListener onDismissListener) {
    // show() both creates and displays the dialog, so the button lookup below finds real views.
    final AlertDialog dialog = new AlertDialog.Builder(context)
        .setTitle(screenTitle)
        .setMessage("将为您拨打: " + phoneNumber)
        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
            // The optional listener runs only after the positive button, once the dialer has been
            // started; the cancel button just closes the dialog.
            if (onDismissListener != null) {
              onDismissListener.onClick(dialog, which);
            }
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();

    // Button views exist only after the dialog is created, which show() above did.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

    return dialog;
  }

  public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                     String positiveButtonText,
                                                     DialogInterface.OnClickListener positiveClickListener) {
    // A null or empty title or button text falls back to the default title and confirm strings;
    // the message is used as given.
    title = TextUtils.isEmpty(title) ? context.getString(R.string.msg_title) : title;
    positiveButtonText =
        TextUtils.isEmpty(positiveButtonText) ? context.getString(R.string.msg_sure)
            : positiveButtonText;
    // No negative button, and the dialog can be dismissed by back or by an outside tap.
    return showDialog(context, title, message, positiveButtonText, positiveClickListener, null,
        null, true, true);

  }

  public static AlertDialog showTwoButtonDialog(Context context, String title, String message,
                                                       String positiveButtonText,
                                                       DialogInterface.OnClickListener positiveClickListener,
                                                       String negativeButtonText, DialogInterface.OnClickListener negativeClickListener) {
    // Passes everything through unchanged; a null text omits that button rather than getting a
    // default.
    return showDialog(context, title, message, positiveButtonText, positiveClickListener,
        negativeButtonText, negativeClickListener, true, true);
  }

  /**
   * @param canceledOnTouchOutside
   *          点击覆盖层是否可关闭对话框
   */
  public static AlertDialog showDialog(Context context, String title, String message,
                                              String positiveButtonText,
                                              DialogInterface.OnClickListener positiveClickListener,
                                              String negativeButtonText, DialogInterface.OnClickListener negativeClickListener,
                                              Boolean canceledOnTouchOutside, boolean cancelable) {
    // Each part is added only when its text is non-null; null omits it.
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (title != null) {
      builder = builder.setTitle(title);
    }
    if (message != null) {
      builder = builder.setMessage(message);
    }
    if (positiveButtonText != null) {
      builder = builder.setPositiveButton(positiveButtonText, positiveClickListener);
    }

    if (negativeButtonText != null) {
      builder = builder.setNegativeButton(negativeButtonText, negativeClickListener);
    }
    AlertDialog dialog = builder.show();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    // Order matters: setCanceledOnTouchOutside(true) also makes the dialog cancelable, and
    // setCancelable after it has the final say, so cancelable false also blocks outside taps.
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    dialog.setCancelable(cancelable);

    return dialog;
  }

  /**
   * Shows a single-choice list. checkedItem -1 checks nothing, and tapping an item reports its
   * index without closing the dialog. A null or empty items array shows no list. Unlike
   * showDialog, the negative button keeps its default color.
   */
  public static AlertDialog showListDialog(Context context, String title, final String[] items,
      int checkedItem, final DialogInterface.OnClickListener onItemClickListener,
      String positiveButtonText, DialogInterface.OnClickListener positiveClickListener,
      String negativeButtonText, DialogInterface.OnClickListener negativeClickListener,
      Boolean canceledOnTouchOutside, boolean cancelable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (title != null) {
      builder = builder.setTitle(title);
    }
    if (items != null && items.length > 0) {
      builder = builder.setSingleChoiceItems(items, checkedItem, onItemClickListener);
    }
    if (positiveButtonText != null) {
      builder = builder.setPositiveButton(positiveButtonText, positiveClickListener);
    }

    if (negativeButtonText != null) {
      builder = builder.setNegativeButton(negativeButtonText, negativeClickListener);
    }
    AlertDialog dialog = builder.show();
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    dialog.setCancelable(cancelable);
    return dialog;
  }

}
