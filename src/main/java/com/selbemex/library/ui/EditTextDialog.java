/*
 * Builds and shows a non-cancelable AlertDialog holding an EditText from R.layout.dialog_edit_text
 * and reports the entered text through OnTextConfirmListener. When okListener is given, the
 * positive button's click handler is replaced after show(), so confirming calls okListener without
 * dismissing. The negative button closes the keyboard, reports the text to cancelListener and
 * dismisses as usual.
 */
package com.selbemex.library.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selbemex.library.R;
import com.selbemex.library.util.KeyboardUtil;

public class EditTextDialog {

	public static interface OnTextConfirmListener {

		void onConfirm(DialogInterface dialog, String text);
	}

	public static Dialog showTextInputDialog(final Activity act, String title, String hint, String initText,
			OnTextConfirmListener onOkListener) {
		// Plain-text input with the default OK label and no cancel callback.
		return createInputDialog(act, InputType.TYPE_CLASS_TEXT, title, hint, null, initText, null, onOkListener);
	}

	public static AlertDialog createInputDialog(final Activity act, int inputType, String title,
														String inputHint, String okString, String initText,
														final OnTextConfirmListener cancelListener, final OnTextConfirmListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		View v = LayoutInflater.from(act).inflate(R.layout.dialog_edit_text, null);
		builder.setView(v);
		final EditText input = v.findViewById(R.id.et_content);
		if (title != null) {
			builder.setTitle(title);
		}
		if (TextUtils.isEmpty(okString)) {
			okString = "确定";
		}
		// No listener here. When okListener is set, its handler is attached after show() below and
		// replaces AlertDialog's auto-dismiss, so okListener must dismiss the dialog itself;
		// without okListener the button just dismisses.
		builder.setPositiveButton(okString, null);
		String cancel = "取消";
		if (!TextUtils.isEmpty(inputHint)) {
			input.setHint(inputHint);
		}
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				KeyboardUtil.closeKeyboard(input);
				if (cancelListener != null) {
					cancelListener.onConfirm(dialog, input.getText().toString());
				}
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// Back and outside taps are ignored; only the buttons close the dialog.
		dialog.setCancelable(false);
		dialog.show();
		// Runs before initText is applied below, so it checks the text the inflated field starts
		// with; the keyboard is then requested 200 ms after show().
		if (TextUtils.isEmpty(input.getText().toString())) {
			input.postDelayed(new Runnable() {
				@Override
				public void run() {
					KeyboardUtil.showKeyboard(input, act);
				}
			}, 200);
		}
		input.setInputType(inputType);
		input.setText(initText);
		input.requestFocus();
		if (okListener != null) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					KeyboardUtil.closeKeyboard(input);
					okListener.onConfirm(dialog, input.getText().toString());
				}
			});
		}
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
		return dialog;
	}

}
