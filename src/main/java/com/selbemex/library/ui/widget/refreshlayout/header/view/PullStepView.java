/*
 * Draws a pull image that grows about the view's center as the pull advances. One bitmap sets the
 * measured size. The other is rescaled to the laid-out width on each layout pass and drawn in
 * onDraw, scaled by the value that setCurrentProgress stores and redraws with.
 */
package com.selbemex.library.ui.widget.refreshlayout.header.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.selbemex.library.R;

/**
 * @describe 视图缩放头部
 */
public class PullStepView extends View {

    /**
     * Scale factor for drawing; it is 0 until setCurrentProgress is first called, so the image is
     * drawn at zero size.
     */
    private float progress;
    private int viewWidth, viewHeight;
    private Bitmap scaledBitmap, stepOneBitmap, stepTwoBitmap;

    public PullStepView(Context context) {
        this(context, null);
    }

    public PullStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stepOneBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pull_01_step));
        stepTwoBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pull_02_step_05));
    }

    private int measureSize(int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        int defaultSize = stepTwoBitmap.getWidth();
        if (specMode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, specSize);
        }

        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scales about the center, so at 0.5 a 100x100 view draws the image at half size around
        // (50, 50).
        canvas.scale(progress, progress, viewWidth / 2, viewHeight / 2);
        // The image is drawn a quarter of the height down and depends on onLayout having created
        // scaledBitmap first.
        canvas.drawBitmap(scaledBitmap, 0, viewHeight / 4, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Rebuilt on every layout to the current width with the aspect ratio kept; for example, a
        // 200x100 source at width 80 gives 80x40.
        scaledBitmap = Bitmap.createScaledBitmap(stepOneBitmap,
                viewWidth,
                (int) ((stepOneBitmap.getHeight() * viewWidth) / stepOneBitmap.getWidth()), true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the width spec, and width scales it by the second bitmap's ratio; for
        // example, height 84 with a 100x50 bitmap gives width 168.
        int width = measureSize(widthMeasureSpec) * stepTwoBitmap.getWidth() / stepTwoBitmap.getHeight();
        setMeasuredDimension(width, measureSize(widthMeasureSpec));
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        // postInvalidate can be called from any thread and schedules a redraw at the new scale.
        postInvalidate();
    }

}
