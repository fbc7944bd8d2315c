/*
 * Records the direction of the latest nested pre-scroll and uses it in the next fling. The fling
 * velocity is flipped to agree with that direction. For flings toward the top (negative velocity),
 * the scrolling list is found through SwipeRefreshLayout and FrameLayout wrappers, and its
 * position decides the consumed flag handed to the base AppBarLayout behaviour.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Corrects the fling direction of the AppBarLayout according to the last nested scroll direction,
 * and marks the fling as consumed while the list is not near its top.
 */

public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set on every nested pre-scroll; true when the last dy was positive.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // Forces the velocity sign to match scrollingDown: velocityY 1200 after a last dy of -5
        // becomes -1200, while 1200 after a dy of 5 stays 1200.
        velocityY = velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown ? -velocityY : velocityY;
        //目标为SwipeRefreshLayout时,取其第一个子视图
        if(target instanceof SwipeRefreshLayout && velocityY < 0){
            target = ((SwipeRefreshLayout) target).getChildAt(0);
        }
        // Runs after the SwipeRefreshLayout unwrap, so a FrameLayout nested inside one is also
        // reached.
        if (target instanceof FrameLayout && velocityY < 0) {
            target = ((FrameLayout) target).getChildAt(0);
            if (target instanceof RecyclerView) {
                // Checks the adapter position of the first laid-out child; above 3, meaning the
                // fifth item or later is at the top, the fling is marked consumed. Other targets,
                // and positive velocities, keep the incoming flag.
                if (((RecyclerView) target).getChildAdapterPosition(((RecyclerView) target).getChildAt(0)) > 3) {
                    consumed = true;
                } else {
                    consumed = false;
                }
            }
        } else if (target instanceof RecyclerView && velocityY < 0) {
            if (((RecyclerView) target).getChildAdapterPosition(((RecyclerView) target).getChildAt(0)) > 3) {
                consumed = true;
            } else {
                consumed = false;
            }
        }

        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }
}
