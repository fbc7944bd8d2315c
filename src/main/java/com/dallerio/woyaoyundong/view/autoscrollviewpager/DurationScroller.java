/*
 * Scroller whose startScroll scales every requested duration by scrollFactor, which defaults to 1
 * and so leaves durations unchanged.
 */
package com.dallerio.woyaoyundong.view.autoscrollviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates toward zero: duration 250 with factor 2.5 gives 625, and with factor
        // 0.001 gives 0.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
