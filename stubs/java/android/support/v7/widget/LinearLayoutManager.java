// Stands in for the Android support library's android.support.v7.widget.LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    // Lays out vertically: the app uses no other orientation.
    int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, unlike the library, which reverses item order.
        mOrientation = orientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        return rv == null || rv.getChildCount() == 0 ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(rv.getChildAt(0));
    }
}
