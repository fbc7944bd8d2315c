// Stands in for the Android support library's android.support.design.widget.CoordinatorLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Stacks an AppBarLayout over the views below it and passes touches and vertical nested scrolls to the children's behaviors. */
public class CoordinatorLayout extends ViewGroup {
    private View mTouchChild;

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed) {
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY,
                                     boolean consumed) {
            return false;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
        LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            String name = null;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                    name = attrs.getAttributeValue(i);
                }
            }
            // Values beginning with "@" are skipped, so a behavior given as a string resource gets
            // no Behavior in this stub, while the library resolves the resource to a class name.
            if (name != null && name.length() > 0 && !name.startsWith("@")) {
                if (name.startsWith(".")) {
                    name = c.getPackageName() + name;
                }
                try {
                    mBehavior = (Behavior) Class.forName(name, true, c.getClassLoader())
                            .getConstructor(Context.class, AttributeSet.class).newInstance(c, attrs);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
        }
        LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }

    private AppBarLayout appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout && getChildAt(i).getVisibility() != GONE) {
                return (AppBarLayout) getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Behavior behavior(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.mBehavior == null && child instanceof AppBarLayout) {
            lp.mBehavior = new AppBarLayout.Behavior();
        }
        return lp.mBehavior;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        AppBarLayout bar = appBar();
        int barHeight = 0;
        if (bar != null) {
            measureChildWithMargins(bar, widthMeasureSpec, 0, heightMeasureSpec, 0);
            barHeight = bar.getMeasuredHeight() - bar.getTotalScrollRangeMeasured();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != bar && child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, barHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Every visible child except the bar is placed at the bar's bottom edge, left-aligned within
     * padding and margins, with gravity ignored. The library instead lays children out like a
     * FrameLayout and leaves any offset below the bar to behaviors such as ScrollingViewBehavior.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppBarLayout bar = appBar();
        int top = getPaddingTop();
        if (bar != null) {
            LayoutParams lp = (LayoutParams) bar.getLayoutParams();
            int barTop = top + lp.topMargin + bar.mOffset;
            bar.layout(getPaddingLeft() + lp.leftMargin, barTop, getPaddingLeft() + lp.leftMargin + bar.getMeasuredWidth(),
                    barTop + bar.getMeasuredHeight());
            top = barTop + bar.getMeasuredHeight() + lp.bottomMargin;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != bar && child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchChild = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            Behavior b = behavior(getChildAt(i));
            if (b != null && b.onInterceptTouchEvent(this, getChildAt(i), ev)) {
                mTouchChild = getChildAt(i);
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        for (int i = 0; i < getChildCount() && !handled; i++) {
            View child = getChildAt(i);
            Behavior b = behavior(child);
            if (b != null && (mTouchChild == null || mTouchChild == child) && b.onTouchEvent(this, child, ev)) {
                mTouchChild = child;
                handled = true;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mTouchChild = null;
        }
        return handled;
    }

    /**
     * Accepts every vertical nested scroll without asking the behaviors, unlike the library, which
     * accepts only when some child's Behavior.onStartNestedScroll returns true.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        for (int i = 0; i < getChildCount(); i++) {
            Behavior b = behavior(getChildAt(i));
            if (b != null) {
                // Each behavior writes into the caller's consumed array directly, unlike the
                // library, which gives each behavior its own zeroed pair and reports the largest
                // amount consumed.
                b.onNestedPreScroll(this, getChildAt(i), target, dx, dy, consumed);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            Behavior b = behavior(getChildAt(i));
            if (b != null) {
                b.onNestedScroll(this, getChildAt(i), target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            Behavior b = behavior(getChildAt(i));
            if (b != null) {
                handled |= b.onNestedFling(this, getChildAt(i), target, velocityX, velocityY, consumed);
            }
        }
        return handled;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
