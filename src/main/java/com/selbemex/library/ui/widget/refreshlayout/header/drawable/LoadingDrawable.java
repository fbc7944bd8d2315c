/*
 * Base class for pull-to-refresh header drawables. Callers report the pull through setProgress,
 * which sets offsetY and percent. Subclasses read centerX, centerY, radius and phase to place
 * their shape in the band the pull has uncovered. start switches phase from the pull percent to a
 * time-based cycle of PERIOD ms and redraws about every FRAME ms by rescheduling run on itself.
 * stop ends that loop, and reset clears the pull.
 */
package com.selbemex.library.ui.widget.refreshlayout.header.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Header drawable: follows the pull (offsetY, percent) and animates between start and stop. It draws
 * in the band that the pull uncovers at the top of its bounds.
 */
public abstract class LoadingDrawable extends Drawable implements Animatable, Runnable {
    /**
     * 16 ms between frames gives about 62 redraws a second.
     */
    private static final long FRAME = 16;
    private static final long PERIOD = 1000;

    protected final ImageView view;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as a single grey entry so subclasses that read colors[i] or use colors.length have
     * one colour before setColors is called.
     */
    protected int[] colors = new int[]{0xff888888};
    protected int offsetY;
    protected float percent;
    private boolean running;
    private long startTime;

    public LoadingDrawable(ImageView view) {
        this.view = view;
    }

    /**
     * The array is stored rather than copied, so later changes to it show up on the next draw.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidateSelf();
    }

    public void setProgress(int offsetY, float percent) {
        this.offsetY = offsetY;
        this.percent = percent;
        invalidateSelf();
    }

    public void reset() {
        offsetY = 0;
        percent = 0;
        invalidateSelf();
    }

    /**
     * 0..1: the pull percent while idle, the animation phase while running.
     */
    protected float phase() {
        if (running) {
            // With startTime 1000 and now 3250, (2250 % 1000) / 1000 gives 0.25.
            return (SystemClock.uptimeMillis() - startTime) % PERIOD / (float) PERIOD;
        }
        // Capped at 1 so a pull beyond the full percent does not push the phase past 1.
        return Math.min(percent, 1f);
    }

    protected float centerX() {
        return getBounds().exactCenterX();
    }

    protected float centerY() {
        // The band runs from top to top + offsetY, so its middle is half the offset down; offsetY
        // = 120 puts the centre 60 below top.
        return getBounds().top + offsetY / 2f;
    }

    /**
     * Radius of the drawing: half the uncovered band, at most a sixth of the width.
     */
    protected float radius() {
        // With offsetY = 100 and width = 300 this is min(50, 50) * 0.8 = 40, and the 0.8 factor
        // leaves a margin inside the band.
        return Math.min(offsetY / 2f, getBounds().width() / 6f) * 0.8f;
    }

    @Override
    public void start() {
        // Ignored when already running, so startTime and the pending frame are not reset.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            // scheduleSelf goes through the Drawable's callback, normally the view it is set on,
            // and does nothing when no callback is set, so the loop then never ticks.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
        }
    }

    @Override
    public void stop() {
        running = false;
        // Cancels the pending frame; the running check in run also stops any frame that still
        // fires.
        unscheduleSelf(this);
        // Redraws once so the shape goes back to its idle look, which is based on the pull.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // Stops rescheduling once stop has cleared running, which ends the frame loop.
        if (running) {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Subclasses must draw with this shared paint for alpha and colour filters to take effect.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
