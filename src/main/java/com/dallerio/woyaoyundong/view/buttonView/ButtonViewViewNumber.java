/*
 * Draws COUNT equal-width cells across the view, labelled 1 to COUNT. setButtonShow chooses which
 * cell is filled and asks for a redraw, and every other cell is drawn as an outline. Cell width
 * and text size are worked out again from the current width and height on each draw.
 */
package com.dallerio.woyaoyundong.view.buttonView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of level buttons numbered from 1; the shown level is filled, the others outlined.
 */
public class ButtonViewViewNumber extends View {
    private static final int COUNT = 5;
    /**
     * Defaults to 0, which matches no cell, so all cells start outlined; any value outside
     * 1..COUNT does the same.
     */
    private int show;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonViewViewNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setButtonShow(int show) {
        this.show = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 500 pixels wide gives cells 100 pixels wide, and the float division keeps any
        // fraction.
        float cell = getWidth() / (float) COUNT, h = getHeight();
        paint.setTextSize(h / 2);
        for (int i = 1; i <= COUNT; i++) {
            float left = (i - 1) * cell;
            paint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
            paint.setStyle(i == show ? Paint.Style.FILL : Paint.Style.STROKE);
            // The 2-pixel inset keeps neighbouring outlines apart and inside the view bounds.
            canvas.drawRect(left + 2, 2, left + cell - 2, h - 2, paint);
            // Reset to FILL before drawing text, because the outlined cells would otherwise draw
            // hollow digits.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == show ? Color.WHITE : Color.DKGRAY);
            // Putting the baseline at 70% of the height roughly centres text that is half the
            // height.
            canvas.drawText(String.valueOf(i), left + cell / 2, h * 0.7f, paint);
        }
    }
}
