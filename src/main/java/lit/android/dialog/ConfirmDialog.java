/*
 * Dialog whose window size follows its inflated content view. showConfirmDialog builds one from a
 * fixed layout, fills the title and content text, wires the OK button to run the ok callback and
 * then dismiss, and runs the dismiss callback each time the dialog is dismissed. onCreate starts
 * with the soft keyboard hidden and lightens the dim behind the window.
 */
package lit.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallerio.kpaop.R;

public class ConfirmDialog extends Dialog {

    private View contentView;

    public ConfirmDialog(Context context, int layoutId) {
        // The view is inflated with no parent, so its root layout parameters are dropped;
        // setDialogView sizes the window from the content after layout instead.
        super(context, R.style.Lit_Dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setDialogView(inflater.inflate(layoutId, null));
    }

    public static ConfirmDialog showConfirmDialog(Context context,
                                                  CharSequence title,
                                                  CharSequence content,
                                                  final Runnable dismiss,
                                                  final Runnable ok
    ) {
        // Overriding dismiss puts the dismiss callback on every path that closes the dialog,
        // including the OK button and a touch outside; an exception it throws is printed and the
        // dialog still closes.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_qiandao) {
            @Override
            public void dismiss() {
                if (dismiss != null) {
                    try {
                        dismiss.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.dismiss();
            }
        };

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Object object = v.getTag();
                if (object != null) {
                    try {
                        ((Runnable) object).run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        dialog.findViewById(R.id.btnOk).setTag(ok);
        dialog.findViewById(R.id.btnOk).setOnClickListener(onClick);

        // ok runs first and dismiss after it, so the dismiss callback follows ok; an exception
        // from ok is printed and the dialog still closes.
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ok != null) {
                    try {
                        ok.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(content);

        // Unlike the constructor's default, this dialog closes on a touch outside its window.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    private void resizeToContent() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is reset only when its size differs from the content's, e.g. a width of 600
        // against content 540 sets 540; equal sizes skip setAttributes.
        if (lp.width != contentView.getWidth() || lp.height != contentView.getHeight())
            setSize(contentView.getWidth(), contentView.getHeight());
    }

    /**
     * 设置背景框大小
     */
    public void setSize(int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    protected void setDialogView(final View v) {
        contentView = v;
        setContentView(v);
        setCanceledOnTouchOutside(false);
        // The listener stays attached, so a layout pass that changes the content's size resizes
        // the window to it (setting the same size again would start another pass).
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> resizeToContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden and lets the window shrink when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.2f; // dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全部暗
        dialogWindow.setAttributes(lp);
    }
}
