// Stands in for the Android support library's android.support.design.widget.AppBarLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a vertical offset that setOffset clamps between minus the total scroll range and zero. A
 * change in offset relays out the parent and is sent to each listener. The nested Behavior moves
 * the offset from nested scrolls, from flings and from drags that begin on the bar. Unlike the
 * library class, this stub reads no child scroll flags, so every visible child takes part in
 * scrolling.
 */
public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    int mOffset;
    private boolean mOffsetDispatched;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    // Each child scrolls away down to its minimum height.
    public final int getTotalScrollRange() {
        // Counts every child that is not GONE, while the library sums only the children that have
        // scroll flags and stops at the first child without one.
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                range += child.getHeight() - child.getMinimumHeight();
            }
        }
        return Math.max(0, range);
    }
    int getTotalScrollRangeMeasured() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                range += child.getMeasuredHeight() - child.getMinimumHeight();
            }
        }
        return Math.max(0, range);
    }
    void setOffset(int offset) {
        offset = Math.max(-getTotalScrollRange(), Math.min(0, offset));
        if (offset != mOffset) {
            mOffset = offset;
            if (getParent() instanceof View) {
                ((View) getParent()).requestLayout();
            }
            dispatchOffset();
        }
    }

    private void dispatchOffset() {
        mOffsetDispatched = true;
        for (OnOffsetChangedListener l : new ArrayList<>(mListeners)) {
            l.onOffsetChanged(this, mOffset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mOffsetDispatched) {
            dispatchOffset();
        }
    }

    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        // A finger's drag on the bar itself moves it: the last y seen (NaN when the touch began elsewhere).
        private float mLastY = Float.NaN;
        private boolean mDragging;

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private boolean startsDrag(CoordinatorLayout parent, MotionEvent ev) {
            if (!mDragging && Math.abs(ev.getY() - mLastY) > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop()) {
                mDragging = true;
                mLastY = ev.getY();
            }
            return mDragging;
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragging = false;
                    boolean inBar = ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
                            && ev.getY() >= child.getTop() && ev.getY() < child.getBottom();
                    mLastY = inBar ? ev.getY() : Float.NaN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    startsDrag(parent, ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onInterceptTouchEvent(parent, child, ev);
                return !Float.isNaN(mLastY);
            }
            if (Float.isNaN(mLastY)) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float y = ev.getY();
                if (startsDrag(parent, ev)) {
                    child.setOffset(child.mOffset + Math.round(y - mLastY));
                    mLastY = y;
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mDragging = false;
                mLastY = Float.NaN;
            }
            return true;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
            if (dy > 0) {
                int old = child.mOffset;
                child.setOffset(old - dy);
                consumed[1] = old - child.mOffset;
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                                   int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            if (dyUnconsumed < 0) {
                child.setOffset(child.mOffset - dyUnconsumed);
            }
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX,
                                     float velocityY, boolean consumed) {
            if (consumed) {
                return false;
            }
            child.setOffset(velocityY > 0 ? -child.getTotalScrollRange() : 0);
            return true;
        }
    }
}
