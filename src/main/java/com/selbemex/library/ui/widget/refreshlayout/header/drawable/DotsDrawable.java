/*
 * Draws one dot per colour in a horizontal row centred in the drawable. Each dot's size follows a
 * sine wave shifted by its index, so the dots swell one after another.
 */
package com.selbemex.library.ui.widget.refreshlayout.header.drawable;

import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * A row of dots, one per colour, that swell in turn.
 */
public class DotsDrawable extends LoadingDrawable {

    public DotsDrawable(ImageView view) {
        super(view);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        float phase = phase();
        // The row spans 2r, so with r = 30 and 3 colours the gap is 20 and the dots sit at the
        // centre minus 20, the centre, and the centre plus 20.
        float gap = r * 2 / colors.length;
        float left = centerX() - gap * (colors.length - 1) / 2;
        for (int i = 0; i < colors.length; i++) {
            // Each dot's wave is offset by i / n, so with 3 dots at phase 0 the wave values are 0,
            // 0.87 and 0.87.
            float wave = (float) Math.abs(Math.sin((phase - i / (float) colors.length) * Math.PI));
            paint.setColor(colors[i]);
            // The dot radius ranges from gap / 4 at the bottom of the wave to gap / 2 at its peak.
            canvas.drawCircle(left + i * gap, centerY(), gap / 4 * (1 + wave), paint);
        }
    }
}
