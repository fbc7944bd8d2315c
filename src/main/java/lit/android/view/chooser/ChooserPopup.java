/*
 * Builds in code a full-width popup at the bottom of the screen with three text rows. A tap on any
 * row dismisses the popup first; only the first and second rows then call the listener, the third
 * just closes.
 */
package lit.android.view.chooser;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup offering camera, gallery or cancel.
 */
public class ChooserPopup {

    public void show(View anchor, Activity activity, final OnChooseListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 14 dp of vertical padding per row in pixels, e.g. density 2 gives 28 px.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        String[] labels = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < labels.length; i++) {
            // A final copy of i so each click listener knows its own row.
            final int which = i;
            TextView item = new TextView(activity);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    // Row 0 calls onCamera and row 1 onGallery, matching the label order.
                    if (which == 0) {
                        listener.onCamera();
                    } else if (which == 1) {
                        listener.onGallery();
                    }
                }
            });
            layout.addView(item);
        }
        // A background together with outside-touchable lets a touch outside the popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnChooseListener {
        void onGallery();

        void onCamera();
    }
}
