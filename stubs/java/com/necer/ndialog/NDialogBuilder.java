// Stand-in for NDialog's NDialogBuilder: a message dialog (title, scrolling message, OK button) built on the platform AlertDialog.
package com.necer.ndialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

public class NDialogBuilder {

    public interface OnDialogItemListener {
        void onItemClick(int position);
    }

    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = true;
    private int messageSize = 14;
    private int messageColor = 0xFF333333;
    private int maxHeight;
    private OnDialogItemListener listener;

    public NDialogBuilder(Context context) {
        this.context = context;
    }

    public NDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public NDialogBuilder setMessageSize(int messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    public NDialogBuilder setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public NDialogBuilder setListener(OnDialogItemListener listener) {
        this.listener = listener;
        return this;
    }

    /** Caps the message area's height, in dp; it scrolls beyond that. */
    public NDialogBuilder setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public void show() {
        final float density = context.getResources().getDisplayMetrics().density;
        ScrollView scroll = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (maxHeight > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (maxHeight * density), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        TextView text = new TextView(context);
        int pad = (int) (20 * density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
        text.setTextColor(messageColor);
        scroll.addView(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemClick(0);
                        }
                    }
                })
                .show();
    }
}
