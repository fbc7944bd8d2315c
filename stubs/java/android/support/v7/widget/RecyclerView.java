// Stands in for the Android support library's android.support.v7.widget.RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays items out only as a vertical grid of rows, spanCount cells wide, with no item animations or
 * horizontal scrolling, unlike the library. Each measure, data change and drag rebuilds the
 * visible rows through fill, starting from mFirst and mFirstOffset, and reuses holders of the same
 * view type from a scrap list.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveOnItemTouchListener;
    private final ArrayList<ViewHolder> mScrap = new ArrayList<>();
    private final State mState = new State();
    private boolean mDataChanged;
    // First laid-out position (a row start) and its top relative to the top padding (<= 0).
    private int mFirst;
    private int mFirstOffset;
    private int mContentBottom;
    private boolean mReachedEnd = true;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownY, mLastY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        setNestedScrollingEnabled(true);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        mScrap.clear();
        removeAllViews();
        mFirst = 0;
        mFirstOffset = 0;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A view not attached to this RecyclerView gives null here, while the library throws
        // IllegalArgumentException when the view has a different parent.
        return child.getParent() == this && lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.mPosition : NO_POSITION;
    }
    void onDataChanged() {
        mDataChanged = true;
        requestLayout();
    }

    private int spanCount() {
        return mLayout == null ? 1 : Math.max(1, mLayout.getSpanCountInternal());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int height = MeasureSpec.getSize(heightSpec);
        fill(width, heightMode == MeasureSpec.EXACTLY ? height : -1);
        if (heightMode != MeasureSpec.EXACTLY) {
            int content = mContentBottom + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(content, height) : content;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDataChanged || getChildCount() == 0 && mAdapter != null && mAdapter.getItemCount() > 0) {
            fill(r - l, b - t);
        }
        layoutChildren();
    }

    private void layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.mLeft, lp.mTop, lp.mLeft + child.getMeasuredWidth(), lp.mTop + child.getMeasuredHeight());
        }
    }

    // Binds and measures the views of the rows visible from mFirst/mFirstOffset; height -1 fills all rows.
    private void fill(int width, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolder(getChildAt(i));
            if (h != null) {
                mScrap.add(h);
            }
        }
        removeAllViewsInLayout();
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        int spans = spanCount();
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / spans;
        int limit = height < 0 ? Integer.MAX_VALUE : height - getPaddingBottom();
        if (height < 0 || mFirst >= count) {
            mFirst = 0;
            mFirstOffset = 0;
        }
        mFirst = mFirst / spans * spans;
        Map<Integer, ViewHolder> bound = new HashMap<>();
        for (int pass = 0; pass < 2; pass++) {
            while (mFirstOffset > 0 && mFirst > 0) {
                mFirst -= spans;
                mFirstOffset -= measureRow(mFirst, spans, count, cellWidth, height, bound);
            }
            if (mFirst == 0 && mFirstOffset > 0) {
                mFirstOffset = 0;
            }
            int y = getPaddingTop() + mFirstOffset;
            int pos = mFirst;
            for (; pos < count && y < limit; pos += spans) {
                int rowHeight = measureRow(pos, spans, count, cellWidth, height, bound);
                if (y + rowHeight <= getPaddingTop() && pos + spans < count) {
                    mFirst = pos + spans;
                    mFirstOffset += rowHeight;
                } else {
                    for (int j = 0; j < spans && pos + j < count; j++) {
                        ViewHolder h = bound.get(pos + j);
                        LayoutParams lp = (LayoutParams) h.itemView.getLayoutParams();
                        lp.mLeft = getPaddingLeft() + j * cellWidth + lp.leftMargin + lp.mDecorInsets.left;
                        lp.mTop = y + lp.topMargin + lp.mDecorInsets.top;
                        addViewInLayout(h.itemView, -1, lp, true);
                    }
                }
                y += rowHeight;
            }
            mContentBottom = y;
            mReachedEnd = pos >= count;
            int gap = limit - y;
            if (pass > 0 || height < 0 || !mReachedEnd || gap <= 0 || (mFirst == 0 && mFirstOffset >= 0)) {
                break;
            }
            mFirstOffset += gap;
            removeAllViewsInLayout();
        }
        for (ViewHolder h : bound.values()) {
            if (h.itemView.getParent() == null) {
                mScrap.add(h);
            }
        }
        mScrap.removeAll(bound.values());
        mDataChanged = false;
    }

    private int measureRow(int start, int spans, int count, int cellWidth, int height, Map<Integer, ViewHolder> bound) {
        int rowHeight = 0;
        for (int pos = start; pos < start + spans && pos < count; pos++) {
            ViewHolder h = bound.get(pos);
            if (h == null) {
                h = obtain(pos);
                bound.put(pos, h);
            }
            View v = h.itemView;
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            insets.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration d : mItemDecorations) {
                r.setEmpty();
                d.getItemOffsets(r, v, this, mState);
                insets.left += r.left;
                insets.top += r.top;
                insets.right += r.right;
                insets.bottom += r.bottom;
            }
            int hMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int ws = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), hMargins, lp.width);
            int hs;
            if (lp.height >= 0) {
                hs = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && height >= 0) {
                hs = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom() - vMargins), MeasureSpec.EXACTLY);
            } else {
                hs = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            v.measure(ws, hs);
            rowHeight = Math.max(rowHeight, v.getMeasuredHeight() + vMargins);
        }
        return rowHeight;
    }

    @SuppressWarnings("unchecked")
    private ViewHolder obtain(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = null;
        for (ViewHolder h : mScrap) {
            if (h.mItemViewType == type && (holder == null || h.mPosition == position)) {
                holder = h;
            }
        }
        boolean bind = true;
        if (holder != null) {
            mScrap.remove(holder);
            bind = mDataChanged || holder.mPosition != position;
        } else {
            holder = mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        LayoutParams rlp = lp instanceof LayoutParams ? (LayoutParams) lp
                : lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
        rlp.mViewHolder = holder;
        holder.itemView.setLayoutParams(rlp);
        holder.mPosition = position;
        if (bind) {
            mAdapter.onBindViewHolder(holder, position);
        }
        return holder;
    }

    // Scrolls the content by dy (positive: towards later items) and returns the distance scrolled.
    private int scrollVerticallyBy(int dy) {
        if (getChildCount() == 0 || dy == 0 || !canScrollVertically(dy)) {
            return 0;
        }
        View first = getChildAt(0);
        ViewHolder anchor = getChildViewHolder(first);
        int oldTop = first.getTop();
        mFirstOffset -= dy;
        fill(getWidth(), getHeight());
        layoutChildren();
        invalidate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildViewHolder(getChildAt(i)) == anchor) {
                return oldTop - getChildAt(i).getTop();
            }
        }
        return dy;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return mFirst > 0 || mFirstOffset < 0;
        }
        return !mReachedEnd || mContentBottom > getHeight() - getPaddingBottom();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mItemDecorations) {
            d.onDraw(c, this, mState);
        }
    }

    private boolean dispatchOnItemTouchIntercept(MotionEvent e) {
        for (OnItemTouchListener l : mOnItemTouchListeners) {
            if (l.onInterceptTouchEvent(this, e) && e.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = l;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchOnItemTouchIntercept(e)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = e.getRawY();
                mDragging = false;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(e.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mActiveOnItemTouchListener != null) {
            mActiveOnItemTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = null;
            }
            return true;
        }
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN && dispatchOnItemTouchIntercept(e)) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        MotionEvent ve = MotionEvent.obtain(e);
        ve.setLocation(e.getRawX(), e.getRawY());
        mVelocityTracker.addMovement(ve);
        ve.recycle();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dispatchOnItemTouchIntercept(e);
                mDownY = mLastY = e.getRawY();
                mDragging = false;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(e.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = e.getRawY();
                }
                if (mDragging) {
                    int dy = (int) (mLastY - e.getRawY());
                    int[] consumed = new int[2];
                    if (dispatchNestedPreScroll(0, dy, consumed, null)) {
                        dy -= consumed[1];
                    }
                    int scrolled = scrollVerticallyBy(dy);
                    dispatchNestedScroll(0, scrolled, 0, dy - scrolled, null);
                    mLastY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                float vy = -mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(vy) > mMinFlingVelocity && !dispatchNestedPreFling(0, vy)) {
                    // Only offers the fling to nested-scrolling parents and never flings its own
                    // content, unlike the library, which flings itself when it can scroll that
                    // way.
                    dispatchNestedFling(0, vy, canScrollVertically(vy > 0 ? 1 : -1));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                stopNestedScroll();
                break;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        int mLeft, mTop;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Carries nothing here, unlike the library's State, which reports item count and layout phase
     * to decorations and layout managers.
     */
    public static class State {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // Returns the last bound position even after a data change that has not been laid out
            // yet, while the library returns NO_POSITION for such a holder.
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Holds one RecyclerView per adapter, so setting the adapter on a second view moves
         * notifications there, while the library's observer list keeps both views informed.
         */
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.onDataChanged();
            }
        }

        public final void notifyItemInserted(int position) {
            // Item-level notifications rebind every visible row as a full data change, without the
            // library's insert and remove animations.
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        int getSpanCountInternal() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /**
     * onRequestDisallowInterceptTouchEvent is never called by this stub, which does not override
     * requestDisallowInterceptTouchEvent, while the library forwards that call to each listener.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
