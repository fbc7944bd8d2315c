/*
 * Wraps an activity's content and turns a drag that starts within 20 dp of the left edge into a
 * horizontal translation of that content. Listeners hear the edge touch, each move as a dragging
 * state with the dragged fraction of the width, one crossing of the 30% threshold per gesture, and
 * the settling and idle states. On release the content animates off to the right and the activity
 * finishes when past the threshold, or springs back otherwise. Until attachToActivity has run,
 * content is null and touches go to the base FrameLayout.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content between the decor view and the content root; a drag from the left
 * edge slides the content away and finishes the activity once past the threshold.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Edge and state values passed to SwipeListener.
     */
    public static final int EDGE_LEFT = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    /**
     * Fraction of the width past which release closes, e.g. a drag beyond 324 px on a 1080 px wide
     * layout.
     */
    private static final float THRESHOLD = 0.3f;

    private final List<SwipeListener> listeners = new ArrayList<>();
    /**
     * 20 dp in pixels: only a down with x below this starts a swipe.
     */
    private final int edgeSize;
    private Activity activity;
    private View content;
    private float downX;
    private float scrollPercent;
    /**
     * Makes onScrollOverThreshold fire once per gesture; cleared on each edge down.
     */
    private boolean overThreshold;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the decor view's content root into this layout, giving it the theme's window
     * background, and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's window background as a resource id, 0 when the theme has none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the content root that gets moved.
        content = decor.getChildAt(0);
        // The moved content carries the window background with it while it slides.
        content.setBackgroundResource(background);
        decor.removeView(content);
        addView(content);
        // Index 0 puts this layout where the content root was.
        decor.addView(this, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the down sends the rest of the gesture to onTouchEvent, so children never see
        // an edge drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && content != null && ev.getX() < edgeSize) {
            downX = ev.getX();
            overThreshold = false;
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch(EDGE_LEFT);
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Drags left of the start clamp to 0; the fraction is 0 while the width is still
                // unknown.
                float dx = Math.max(0, ev.getX() - downX);
                content.setTranslationX(dx);
                scrollPercent = getWidth() > 0 ? dx / getWidth() : 0;
                notifyState(STATE_DRAGGING);
                if (scrollPercent > THRESHOLD && !overThreshold) {
                    overThreshold = true;
                    for (SwipeListener listener : listeners) {
                        listener.onScrollOverThreshold();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyState(STATE_SETTLING);
                // Decided once at release; the animation's end action uses this value.
                final boolean close = scrollPercent > THRESHOLD;
                content.animate().translationX(close ? getWidth() : 0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        scrollPercent = close ? 1 : 0;
                        notifyState(STATE_IDLE);
                        // The content has already slid off, so the exit transition is removed;
                        // isFinishing prevents a second finish.
                        if (close && !activity.isFinishing()) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                });
                break;
        }
        // Consumes every event so a gesture handled here is not passed on.
        return true;
    }

    /**
     * Reports the state together with the current fraction to every listener.
     */
    private void notifyState(int state) {
        for (SwipeListener listener : listeners) {
            listener.onScrollStateChange(state, scrollPercent);
        }
    }

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
