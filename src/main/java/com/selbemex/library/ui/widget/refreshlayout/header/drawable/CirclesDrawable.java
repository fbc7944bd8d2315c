/*
 * Draws one small circle per colour, evenly spaced on a ring around the drawable's centre, and
 * rotates the whole ring by phase().
 */
package com.selbemex.library.ui.widget.refreshlayout.header.drawable;

import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * One circle per colour, turning around the centre.
 */
public class CirclesDrawable extends LoadingDrawable {

    public CirclesDrawable(ImageView view) {
        super(view);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = radius();
        // Nothing is drawn until the pull uncovers some height.
        if (r <= 0) {
            return;
        }
        // A phase of 0.25 turns the ring a quarter round, which is pi/2 radians.
        double turn = phase() * 2 * Math.PI;
        for (int i = 0; i < colors.length; i++) {
            double angle = turn + i * 2 * Math.PI / colors.length;
            paint.setColor(colors[i]);
            // Each circle sits 0.6 of the radius from the centre with a radius of r / 4, so with r
            // = 40 that is 24 out and 10 across.
            canvas.drawCircle(centerX() + (float) (r * 0.6f * Math.cos(angle)),
                    centerY() + (float) (r * 0.6f * Math.sin(angle)), r / 4, paint);
        }
    }
}
