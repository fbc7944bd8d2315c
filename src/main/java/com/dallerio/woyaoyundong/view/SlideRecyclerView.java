/*
 * A RecyclerView whose rows can be dragged left to reveal a menu, which is the row's second child;
 * that child's width caps how far the row scrolls. onInterceptTouchEvent records the touched row
 * on down and claims the gesture once horizontal motion wins, setting dragging. onTouchEvent then
 * scrolls that row by finger deltas, and on up or cancel starts the Scroller toward fully open or
 * fully closed, which computeScroll plays out frame by frame. Only one row is tracked at a time,
 * in currentItemView, and touching a different row snaps the previous one shut. Row lookup casts
 * the layout manager to LinearLayoutManager.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Shared by both touch handlers for one gesture; created lazily on the first event and
     * recycled on up, so it is null between gestures.
     */
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private Rect hitRect;
    /**
     * Where the current gesture went down, used to compare total horizontal and vertical travel.
     */
    private float downX, downY;
    /**
     * Adapter position of the row under the gesture, or NO_POSITION when the touch missed every
     * row or the gesture has ended.
     */
    private int currentPosition;
    /**
     * The row being dragged or last dragged; it is kept after the gesture ends so closeOpenedItem
     * and the next down can still reach an open row.
     */
    private ViewGroup currentItemView;
    private boolean dragging;
    private Scroller scroller;
    /**
     * How far the current row may scroll, or -1 when the row has no menu; it is reset to -1 at the
     * end of every drag.
     */
    private int menuWidth;
    /**
     * The x of the previous move, so each move scrolls the row by the step since then rather than
     * by the total since down.
     */
    private float lastX;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum horizontal distance in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Called by the framework while drawing; while the Scroller is running it moves the current
     * row to the interpolated offset and invalidates to get the next frame. The Scroller is only
     * started after a drag on a row, so currentItemView is set whenever it runs.
     */
    @Override public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Finds the child whose hit rect contains the point, walking from the last child down, and
     * turns its index into an adapter position by adding the first visible position. For example,
     * with first visible position 12 and a hit on child 3, it returns 15. Children that are not
     * VISIBLE are skipped, and a miss returns NO_POSITION.
     */
    public int pointToPosition(int x, int y) {
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (hitRect == null) {
            // Reused across calls so that no Rect is allocated on each touch.
            hitRect = new Rect();
        }
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }
        return NO_POSITION;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Every intercepted event feeds the tracker so the move branch has a velocity to read.
        addVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {//如果正在滑动则停止动画
                    scroller.abortAnimation();
                }
                // Seeding lastX with the down point makes the first scroll step start from where
                // the finger landed.
                lastX = downX = x;
                downY = y;
                currentPosition = pointToPosition(x, y);
                if (currentPosition == NO_POSITION) {
                    // A touch outside any row leaves currentItemView as it was.
                    break;
                }
                ViewGroup itemView = currentItemView;
                // This is the inverse of pointToPosition: the child index is the position minus
                // the first visible position.
                currentItemView = (ViewGroup) getChildAt(
                        currentPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition()
                );
                if (itemView != null) {
                    if (currentItemView != itemView) {
                        if (itemView.getScrollX() != 0) {
                            itemView.scrollTo(0, 0);
                        }
                    }
                }
                // A row counts as having a menu only when it has exactly two children; the second
                // child's width becomes the scroll limit.
                if (currentItemView.getChildCount() == 2) {
                    menuWidth = currentItemView.getChildAt(1).getWidth();
                } else {
                    menuWidth = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With units of 1000, the velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // The gesture is claimed when a horizontal fling above 600 px/s beats the vertical
                // speed, or when horizontal travel reaches the touch slop and exceeds vertical
                // travel. For example, dx = 20 and dy = 5 with a slop of 16 intercepts. Returning
                // true sends the rest of the gesture to onTouchEvent.
                if ((Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity))
                        || (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y
                        - downY))) {
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reached on a tap that was never claimed, so the tracker is released here instead
                // of in onTouchEvent.
                recycleVelocityTracker();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Every event of an unclaimed gesture, such as a normal list scroll, collapses any open
        // row before RecyclerView handles it.
        if (!dragging || currentPosition == NO_POSITION) {
            closeOpenedItem();
            recycleVelocityTracker();
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        addVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (menuWidth != -1) {
                    // xDiff is positive when the finger moves left, and a positive scrollX shifts
                    // the row's content left to uncover the menu on the right.
                    float xDiff = lastX - x;
                    // A step is applied only if the new offset stays above 0 and at most
                    // menuWidth; otherwise the whole step is dropped rather than clamped. For
                    // example, with menuWidth 200, scrollX 190 and xDiff 15, the result would be
                    // 205, so the row does not move.
                    if (currentItemView.getScrollX() + xDiff <= menuWidth
                            && currentItemView.getScrollX() + xDiff > 0) {
                        currentItemView.scrollBy((int) xDiff, 0);
                    }
                    lastX = x;
                }
                break;
            // A parent taking over the gesture sends a cancel in place of the up: the row settles the same way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (menuWidth != -1) {
                    int scrollX = currentItemView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // The row opens on a leftward fling faster than 600 px/s, or when it is not
                    // flung rightward that fast and is at least half open. Otherwise it closes.
                    // For example, with menuWidth 200, scrollX 120 and no velocity, 120 ≥ 100, so
                    // it scrolls 80 px to open over 80 ms, since the duration in milliseconds
                    // equals the distance in pixels.
                    if (velocityTracker.getXVelocity() < -600
                            || (velocityTracker.getXVelocity() < 600 && scrollX >= menuWidth / 2)) {
                        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0,
                                Math.abs(menuWidth - scrollX)
                        );
                    } else {
                        scroller.startScroll(scrollX, 0, 0 - scrollX, 0, Math.abs(scrollX));
                    }
                    // Starts the draw pass that drives computeScroll.
                    invalidate();
                }
                menuWidth = -1;
                dragging = false;
                currentPosition = NO_POSITION;
                recycleVelocityTracker();
                break;
        }
        // All events of a claimed drag are consumed here and never reach RecyclerView.
        return true;
    }

    /**
     * Snaps the last tracked row shut with no animation.
     */
    public void closeOpenedItem() {
        if (currentItemView != null && currentItemView.getScrollX() != 0) {
            currentItemView.scrollTo(0, 0);
        }
    }
}
