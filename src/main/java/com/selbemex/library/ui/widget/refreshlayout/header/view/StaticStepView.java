/*
 * A plain view that loads one bitmap resource only for measuring. It has no drawing code, so its
 * background supplies what it shows. Its height is taken from the width spec, and its width scales
 * that height by the bitmap's aspect ratio.
 */
package com.selbemex.library.ui.widget.refreshlayout.header.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.selbemex.library.R;

/**
 * @describe 动画叠加的头部视图
 */
public class StaticStepView extends View {

    private Bitmap bitmap;

    public StaticStepView(Context context) {
        super(context);
        loadBitmap();
    }

    private int measureSize(int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        // Without an exact spec, the bitmap's width is the default size, limited by the spec size
        // under AT_MOST.
        int defaultSize = bitmap.getWidth();
        if (specMode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, specSize);
        }

        return defaultSize;
    }

    private void loadBitmap() {
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pull_02_step_05));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from the width spec; for example, an exact 84px spec with a 100x50
        // bitmap gives 84*100/50 = 168 wide and 84 tall.
        int width = measureSize(widthMeasureSpec) * bitmap.getWidth() / bitmap.getHeight();
        setMeasuredDimension(width, measureSize(widthMeasureSpec));
    }
}
