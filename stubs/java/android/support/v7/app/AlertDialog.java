// Stands in for the Android support library's android.support.v7.app.AlertDialog.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class AlertDialog extends Dialog implements DialogInterface {
    private final LinearLayout mButtons;
    private Button mPositive, mNegative;

    protected AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mButtons = new LinearLayout(context);
        mButtons.setGravity(android.view.Gravity.END);
    }

    public Button getButton(int whichButton) {
        // Buttons already exist once create() returns in this stub, whereas the library gives null
        // here until the dialog has been shown.
        return whichButton == BUTTON_POSITIVE ? mPositive : whichButton == BUTTON_NEGATIVE ? mNegative : null;
    }

    private Button addButton(CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialog.this, which);
                }
                dismiss();
            }
        });
        mButtons.addView(b);
        return b;
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener, mItemsListener;
        private View mView;
        private CharSequence[] mItems;
        private int mCheckedItem = -1;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            mItems = items;
            mCheckedItem = checkedItem;
            mItemsListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(mContext);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
            content.setPadding(pad, pad, pad, pad / 2);
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                title.setText(mTitle);
                content.addView(title);
            }
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setPadding(0, pad / 2, 0, pad / 2);
                content.addView(message);
            }
            if (mItems != null) {
                ListView list = new ListView(mContext);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mItems));
                if (mCheckedItem >= 0) {
                    list.setItemChecked(mCheckedItem, true);
                }
                final DialogInterface.OnClickListener listener = mItemsListener;
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                });
                content.addView(list);
            }
            if (mView != null) {
                content.addView(mView);
            }
            dialog.mNegative = dialog.addButton(mNegativeText, mNegativeListener, BUTTON_NEGATIVE);
            if (mNegativeText == null) {
                dialog.mNegative.setVisibility(View.GONE);
            }
            if (mPositiveText != null) {
                dialog.mPositive = dialog.addButton(mPositiveText, mPositiveListener, BUTTON_POSITIVE);
            }
            content.addView(dialog.mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(content);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
