package com.selbemex.library.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.b;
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
		return createInputDialog(act, InputType.TYPE_CLASS_TEXT, title, null, hint, initText, null, onOkListener);
	}

	public static b createInputDialog(final Activity act, int inputType, String title,
														String inputHint, String okString, String initText,
														final OnTextConfirmListener cancelListener, final OnTextConfirmListener okListener) {
		b.a builder = new b.a(act);
		View v = LayoutInflater.from(act).inflate(R.layout.dialog_edit_text, null);
		builder.b(v);
		final EditText input = (EditText) v.findViewById(R.id.et_content);
		if (title != null) {
			builder.a(title);
		}
		if (TextUtils.isEmpty(okString)) {
			okString = "确定";
		}
		builder.a(okString, null);
		String cancel = "取消";
		if (!TextUtils.isEmpty(inputHint)) {
			cancel = inputHint;
		}
		builder.b(cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				KeyboardUtil.hideKeyboard(input);
				if (cancelListener != null) {
					cancelListener.onConfirm(dialog, input.getText().toString());
				}
			}
		});
		final b dialog = builder.b();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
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
			dialog.a(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					KeyboardUtil.hideKeyboard(input);
					okListener.onConfirm(dialog, input.getText().toString());
				}
			});
		}
		dialog.a(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
		return dialog;
	}

}
