/*
 * Shows one of three animated loading drawables in an ImageView as a refresh header. The
 * constructor picks the drawable by type, gives it a four-color palette and sets it on the image
 * view. After that, move callbacks pass offset and percent to the drawable's progress, release
 * starts its animation, and drag start or reset puts it back.
 */
package com.selbemex.library.ui.widget.refreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.selbemex.library.ui.widget.refreshlayout.RefreshLayout;
import com.selbemex.library.ui.widget.refreshlayout.header.drawable.CirclesDrawable;
import com.selbemex.library.ui.widget.refreshlayout.header.drawable.DotsDrawable;
import com.selbemex.library.ui.widget.refreshlayout.header.drawable.LoadingDrawable;
import com.selbemex.library.ui.widget.refreshlayout.header.drawable.RingDrawable;

import java.security.InvalidParameterException;

/**
 * @describe 动画集合的头部视图
 */
public class DrawableHeader extends BaseHeader {

    private int[] colors = new int[]{
            Color.rgb(201, 52, 55), Color.rgb(55, 91, 241), Color.rgb(247, 210, 62), Color.rgb(52, 163, 80)
    };
    private ImageView imageView;
    private Context context;
    private LoadingDrawable drawable;
    /**
     * When the one-argument constructor is used, this stays at 1, which selects the circles
     * drawable.
     */
    private int type = 1;

    public DrawableHeader(Context context) {
        this.context = context;
        initDrawable();
    }

    public DrawableHeader(Context context, int type) {
        // This must be set before initDrawable, which reads it; any value other than 1, 2 or 3
        // throws InvalidParameterException.
        this.type = type;
        this.context = context;
        initDrawable();
    }

    private void initDrawable() {
        imageView = new ImageView(context);
        switch (type) {
            case 1:
                drawable = new CirclesDrawable(imageView);
                break;
            case 2:
                drawable = new RingDrawable(imageView);
                break;
            case 3:
                drawable = new DotsDrawable(imageView);
                break;
            default:
                throw new InvalidParameterException("Type does not exist");
        }
        // Colors are set before the drawable is attached to the image view.
        drawable.setColors(colors);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public View getView() {
        return imageView;
    }

    @Override
    public void onReset(RefreshLayout layout) {
        drawable.reset();
        // After the reset, progress is set with offset 0 and percent 1.
        drawable.setProgress(0, 1);
    }

    @Override
    public void onMove(RefreshLayout layout, int offsetY, float percent) {
        drawable.setProgress(offsetY, percent);
    }

    @Override
    public void onRelease(RefreshLayout layout) {
        drawable.start();
    }

    @Override
    public void onStartDrag(RefreshLayout layout) {
        // This stops the animation that onRelease started before a new drag begins.
        drawable.reset();
        drawable.stop();
    }

}
