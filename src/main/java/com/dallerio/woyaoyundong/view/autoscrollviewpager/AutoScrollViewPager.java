/*
 * A ViewPager that advances one page at a time on a repeating timer, run through a Handler bound
 * to the looper of the thread that created the view. startAutoScroll posts scrollTask after
 * interval ms. Each run moves to the next page, wrapping to the first, then reposts itself until
 * stopAutoScroll removes it.
 */
package com.dallerio.woyaoyundong.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * ViewPager that moves to the next page every interval ms while auto scroll is on.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, item 2 goes to (2 + 1) % 3 = 0, so the pager wraps to the first
                // page with a smooth scroll.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even with 0 or 1 pages, so the loop keeps checking until it is stopped and
            // starts moving once the adapter has more pages.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public void startAutoScroll() {
        // Removing any pending run first keeps repeated start calls from leaving two loops running
        // at once.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Takes effect from the next post; a run that is already scheduled still fires after the old
     * delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
