/*
 * ViewPager whose swiping is off unless setCanScroll(true) is called. With canScroll false, both
 * touch hooks return false, so drags never move pages and touches are left to other views. Page
 * changes then come only from setCurrentItem, which always jumps without animation.
 */
package com.selbemex.library.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{
    private boolean canScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (canScroll)
        {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    /**
     * 设置是否允许滚动
     */
    public void setCanScroll(boolean scrollable)
    {
        this.canScroll = scrollable;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
