/*
 * Draws a grey rounded track and a blue rounded fill whose width is currentCount / maxCount of the
 * view width. setCurrentCount clamps the value and asks for a redraw.
 */
package com.dallerio.woyaoyundong.view.buttonView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled to currentCount out of maxCount.
 */
public class ProgressView extends View {
    private float maxCount = 100;
    private float currentCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentCount(float currentCount) {
        // Clamped to 0..maxCount, so with maxCount 100, 150 becomes 100 and -5 becomes 0, and the
        // fill never overruns the track.
        this.currentCount = Math.max(0, Math.min(currentCount, maxCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // A corner radius of half the height makes both ends fully round.
        float r = h / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
        // With a width of 300 and a count of 25 out of 100, the fill ends at 75 pixels.
        canvas.drawRoundRect(0, 0, w * currentCount / maxCount, h, r, r, paint);
    }
}
