/*
 * Draws a stroked arc. While idle it sweeps clockwise from the top by phase * 360 degrees as the
 * pull grows. While running, a fixed 270-degree arc spins with the phase, and its colour steps
 * through colors as the phase advances.
 */
package com.selbemex.library.ui.widget.refreshlayout.header.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An arc that grows with the pull and turns while refreshing.
 */
public class RingDrawable extends LoadingDrawable {
    private final RectF oval = new RectF();

    public RingDrawable(ImageView view) {
        super(view);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        float phase = phase();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a fifth of the radius, so it thickens as the pull grows.
        paint.setStrokeWidth(r / 5);
        // With 4 colours and phase 0.6, (int) 2.4 picks colors[2]; the modulo maps phase 1, a full
        // idle pull, back to index 0.
        paint.setColor(colors[(int) (phase * colors.length) % colors.length]);
        oval.set(centerX() - r, centerY() - r, centerX() + r, centerY() + r);
        if (isRunning()) {
            canvas.drawArc(oval, phase * 360, 270, false, paint);
        } else {
            // -90 degrees is twelve o'clock in Canvas arcs, where 0 is three o'clock and angles
            // grow clockwise.
            canvas.drawArc(oval, -90, phase * 360, false, paint);
        }
        // Restores FILL because the paint is shared with the base class and reused on every draw.
        paint.setStyle(Paint.Style.FILL);
    }
}
