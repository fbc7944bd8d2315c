/*
 * A header layout that stacks three image views in one slot beside a hint label and shifts them
 * all by an accumulated vertical offset. reset, onPull, setStateRelease and startRefreshing set
 * state 0, 1, 2 and 3 and call updateState. updateState chooses which images are visible, which
 * frame animations run and what the label reads. Pull and release moves add their offset to
 * offsetY and request a layout, and onLayout puts every child's top at that offset. Because the
 * offset starts at minus the content height, the content begins fully above the top and slides in
 * as offsets accumulate.
 */
package com.selbemex.library.ui.widget.refreshlayout.header.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.library.R;

/**
 * @describe 动画叠加的头部视图
 */
public class RefreshHeaderView extends ViewGroup {

    /**
     * This is the top of the content in this view's coordinates; it starts at -contentHeight and
     * reset returns it there.
     */
    private int offsetY;
    private final int padding;
    /**
     * 0 is reset, 1 pulling, 2 release and 3 refreshing, as set by reset, onPull, setStateRelease
     * and startRefreshing.
     */
    private int state;
    private int headerHeight;
    private final int contentHeight;
    private PullStepView stepView;
    private StaticStepView firstAnimView;
    private AltStepView secondAnimView;
    private AnimationDrawable firstAnimation;
    private AnimationDrawable secondAnimation;

    private TextView textView;
    private Context context;

    public RefreshHeaderView(Context context) {
        super(context);
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // With density 2, the header is 140px, the padding 20px, and contentHeight is 140*3/5 =
        // 84px.
        headerHeight = (int) (dm.density * 70);
        padding = (int) (dm.density * 10);

        this.contentHeight = headerHeight * 3 / 5;
        offsetY = -this.contentHeight;

        // 视图缩放的头部视图
        stepView = new PullStepView(context);

        // 动画叠加的头部视图
        firstAnimView = new StaticStepView(context);
        firstAnimView.setBackgroundResource(R.drawable.pull_to_refresh_second_anim);
        // Both casts need the background resources to be frame animations; any other drawable type
        // throws ClassCastException here.
        firstAnimation = (AnimationDrawable) firstAnimView.getBackground();

        secondAnimView = new AltStepView(context);
        secondAnimView.setBackgroundResource(R.drawable.pull_to_refresh_third_anim);
        secondAnimation = (AnimationDrawable) secondAnimView.getBackground();

        // 提示文字
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setText("下拉刷新");

        addView(stepView);
        addView(firstAnimView);
        addView(secondAnimView);
        addView(textView);
    }

    /**
     * onPull and setStateRelease call this only when the state changes, so animations are not
     * restarted on every move; reset always calls it.
     */
    private void updateState() {
        switch (state) {
            case 1:
                textView.setText("下拉刷新");
                // 继续执行 case 0
            case 0:
                stepView.setVisibility(VISIBLE);
                firstAnimView.setVisibility(INVISIBLE);
                firstAnimation.stop();
                secondAnimView.setVisibility(INVISIBLE);
                secondAnimation.stop();
                break;

            case 2:
                textView.setText("放开刷新");
                stepView.setVisibility(INVISIBLE);
                firstAnimView.setVisibility(VISIBLE);
                firstAnimation.start();
                secondAnimView.setVisibility(INVISIBLE);
                secondAnimation.stop();
                // This sums one pass of the first animation, for example 10 frames of 50ms give
                // 500ms, and uses it as the delay before switching to the second animation.
                int animMaxTime = 0;
                for (int i = 0; i < firstAnimation.getNumberOfFrames(); ++i) {
                    animMaxTime += firstAnimation.getDuration(i);
                }

                // This delayed switch is never cancelled, so it applies only if the header is still
                // in the release state when it fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state != 2) {
                            return;
                        }
                        secondAnimView.setVisibility(VISIBLE);
                        firstAnimView.setVisibility(INVISIBLE);
                        firstAnimation.stop();
                        if (!secondAnimation.isRunning()) {
                            secondAnimation.start();
                        }
                    }
                }, animMaxTime);
                break;

            case 3:
                textView.setText("正在刷新");
                stepView.setVisibility(INVISIBLE);
                secondAnimView.setVisibility(VISIBLE);
                firstAnimView.setVisibility(INVISIBLE);
                firstAnimation.stop();
                // Starting only when not already running keeps a playing second animation from
                // restarting.
                if (!secondAnimation.isRunning()) {
                    secondAnimation.start();
                }
                break;
        }
    }

    public void reset() {
        state = 0;
        updateState();
        // The offset goes back to fully hidden, and requestLayout applies it through onLayout.
        offsetY = -contentHeight;
        requestLayout();
    }

    public void onPull(int OffsetY, float percent) {
        if (state != 1) {
            state = 1;
            updateState();
        }

        stepView.setCurrentProgress(percent);
        // Offsets add to the running total; for example, from -84, offsets of 30 then 20 put the
        // content top at -34.
        offsetY += OffsetY;
        requestLayout();
    }

    /**
     * The offset is left as it is, so the content stays where the last move put it.
     */
    public void startRefreshing() {
        state = 3;
        updateState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int firstImgWidth, secondImgWidth;
        int firstImgHeight, secondImgHeight;

        firstImgWidth = firstAnimView.getMeasuredWidth();
        firstImgHeight = firstAnimView.getMeasuredHeight();

        secondImgWidth = textView.getMeasuredWidth();
        secondImgHeight = textView.getMeasuredHeight();

        // Centers the image, padding and label as one row; for example, width 400, image 84, label
        // 60 and padding 20 give left 118 and right 282.
        int posLeft = (getMeasuredWidth() - firstImgWidth - secondImgWidth - padding) / 2;
        int posRight = getMeasuredWidth() - posLeft;

        int viewHeight = Math.max(firstImgHeight, secondImgHeight);

        // Children are placed only when the image is at least as tall as the label; otherwise none
        // is laid out in this pass.
        if (viewHeight == firstImgHeight) {
            // viewHeight becomes the label's top inset that centers it against the image, for
            // example (84 - 16) / 2 = 34.
            viewHeight -= secondImgHeight;
            viewHeight /= 2;

            // All three images share the same bounds, so they overlap and visibility decides which
            // one shows.
            stepView.layout(posLeft,
                    offsetY,
                    posLeft + firstImgWidth,
                    offsetY + firstImgHeight);

            firstAnimView.layout(posLeft,
                    offsetY,
                    posLeft + firstImgWidth,
                    offsetY + firstImgHeight);

            secondAnimView.layout(posLeft,
                    offsetY,
                    posLeft + firstImgWidth,
                    offsetY + firstImgHeight);

            textView.layout(posLeft + firstImgWidth + padding,
                    viewHeight + offsetY,
                    posRight,
                    viewHeight + offsetY + secondImgHeight);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This sets this view's own measured size, which the label spec below reads through
        // getMeasuredWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each image child gets exactly contentHeight, and its own onMeasure widens that by its
        // bitmap's aspect ratio.
        int childSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        stepView.measure(childSpec, childSpec);
        firstAnimView.measure(childSpec, childSpec);
        secondAnimView.measure(childSpec, childSpec);
        textView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
    }

    public void setStateRelease(int OffsetY) {
        if (state != 2) {
            state = 2;
            updateState();
        }
        // Like onPull, this adds the offset to the running total; the delayed animation switch is
        // scheduled only on entering state 2.
        offsetY += OffsetY;
        requestLayout();
    }

}
