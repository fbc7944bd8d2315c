/*
 * Pull-to-refresh container: one child is the content, and the other is a header chosen by the XML
 * type attribute and added in the constructor. A downward pull becomes a damped content offset
 * through moveHeader, which reports each step to the header through onMove. The pull comes from
 * touches while the content cannot scroll up, or from unconsumed nested scrolls. Releasing past
 * the trigger animates to the refresh position, then calls the listener and header.onRelease.
 * Otherwise, or after setRefreshing(false), the content animates back to top 0 and the header is
 * reset.
 */
package com.selbemex.library.ui.widget.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import com.selbemex.library.R;
import com.selbemex.library.ui.widget.refreshlayout.header.AnimHeader;
import com.selbemex.library.ui.widget.refreshlayout.header.BaseHeader;
import com.selbemex.library.ui.widget.refreshlayout.header.DrawableHeader;

/**
 * 自定义下拉刷新
 */
public class RefreshLayout extends ViewGroup implements NestedScrollingChild, NestedScrollingParent {
    private static final String TAG = RefreshLayout.class.getSimpleName();

    /**
     * Minimum vertical travel in pixels, taken from ViewConfiguration, before a move counts as a
     * drag.
     */
    private int touchSlop;
    /**
     * Pull distance in pixels that starts a refresh, and the content's top while refreshing: 70dp,
     * e.g. 210 px at density 3.
     */
    private int refreshTriggerOffset;
    /**
     * While true, both touch paths and nested scrolls are ignored; the next ACTION_DOWN clears it.
     */
    private boolean touchBlocked;
    private int animDuration;
    private DecelerateInterpolator interpolator;
    /**
     * Where the drag is taken to begin: initialY plus touchSlop, so the slop itself does not count
     * toward the pull.
     */
    private float dragStartY;
    private float initialX;

    private boolean dragging;
    private float initialY;

    OnRefreshListener refreshListener;
    boolean notifyOnRefresh;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    private boolean refreshing = false;
    /**
     * Current pull divided by refreshTriggerOffset, 1.0 at the trigger point; the next animation
     * starts from this value.
     */
    private float pullRatio;
    /**
     * First child that is not the header, found lazily by ensureContent.
     */
    private View content;
    /**
     * Cached top of the content in pixels, resynced after every offset; 0 means at rest.
     */
    private int contentOffset;
    private int paddingTop;
    private int paddingBottom;
    private int paddingRight;
    private int paddingLeft;

    private BaseHeader header;

    /**
     * Accumulated unconsumed downward nested scroll in pixels; positive while a nested pull is
     * shown.
     */
    private float nestedPullDistance;
    /**
     * True from onNestedScrollAccepted to onStopNestedScroll, and keeps the touch path out of the
     * gesture meanwhile.
     */
    private boolean nestedScrolling;
    /**
     * Reused buffer for what the outer parent consumed in pre-scroll, so no array is allocated per
     * event.
     */
    private final int[] parentScrollConsumed = new int[2];
    /**
     * Filled by dispatchNestedScroll with how far this view moved in its window while the outer
     * parent scrolled.
     */
    private final int[] parentOffsetInWindow = new int[2];
    /**
     * 嵌套滚动的辅助类
     */
    private final NestedScrollingParentHelper nestedParentHelper;
    private final NestedScrollingChildHelper nestedChildHelper;

    private Animation.AnimationListener resetAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Once the content is back at the top, the header returns to its idle look and the
            // cached offset is resynced.
            header.onReset(RefreshLayout.this);
            contentOffset = content.getTop();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    private Animation.AnimationListener refreshAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // refreshing may have been cleared by setRefreshing(false) while the animation ran; in
            // that case the content snaps back without notifying anyone.
            if (refreshing) {
                // notifyOnRefresh is true only for a user pull through finishDrag; setRefreshing
                // passes false, so refreshes started in code do not call the listener.
                if (notifyOnRefresh && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                header.onRelease(RefreshLayout.this);
                contentOffset = content.getTop();
            } else {
                reset();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The system's long animation time is the full length of the refresh animation; the return
        // animation scales it by the pull ratio.
        animDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        // A factor of 2 makes the motion ease out more strongly than a plain decelerate.
        interpolator = new DecelerateInterpolator(2);
        refreshTriggerOffset = (int) (70 * getResources().getDisplayMetrics().density);

        nestedParentHelper = new NestedScrollingParentHelper(this);
        nestedChildHelper = new NestedScrollingChildHelper(this);
        // Lets this view pass nested scrolls on to an outer nested-scrolling parent.
        setNestedScrollingEnabled(true);
        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        //区分不同的下拉刷新风格样式，向外定义的RefreshLayout属性：type
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        int type = typedArray.getInt(R.styleable.RefreshLayout_type, 0);
        typedArray.recycle();
        // This runs in the constructor, before any XML children are added, so the header becomes
        // the first child and ensureContent later picks the other one.
        createHeader(type);
    }

    private void checkStartDrag(float moveY) {
        // Only downward travel beyond the slop starts a drag, and only once per gesture. E.g.
        // initialY 100 and slop 24: a move to 130 starts the drag, with dragStartY set to 124.
        if ((moveY - initialY > touchSlop) && !dragging) {
            header.onStartDrag(this);
            dragStartY = initialY + touchSlop;
            dragging = true;
        }
    }

    /**
     * 创建类型
     *
     * @param type 风格类型的种类
     */
    private void createHeader(int type) {
        BaseHeader base;
        // XML types 0, 1 and 2 map to DrawableHeader with arguments 2, 1 and 3, type 3 to
        // AnimHeader, and any other value to DrawableHeader's one-argument constructor.
        switch (type) {
            case 0:
                base = new DrawableHeader(getContext(), 2);
                break;
            case 1:
                base = new DrawableHeader(getContext(), 1);
                break;
            case 2:
                base = new DrawableHeader(getContext(), 3);
                break;
            case 3:
                base = new AnimHeader(getContext());
                break;
            default:
                base = new DrawableHeader(getContext());
                break;
        }
        header = base;
        addView(header.getView());
    }

    private void animateToRefreshPosition(final int from, final float startRatio, Animation.AnimationListener listener) {
        Animation animateToTrigger = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The top moves linearly, in interpolated time, from its value at the start toward
                // refreshTriggerOffset, e.g. halfway from 0 to 210 is 105. Meanwhile the ratio
                // eases from startRatio to 1, and since offsetTopAndBottom is relative, each step
                // is the target minus the current top.
                int to = refreshTriggerOffset;
                int targetLocation = from + (int) ((to - from) * interpolatedTime);
                int offset = targetLocation - content.getTop();
                pullRatio = startRatio - (startRatio - 1.0f) * interpolatedTime;
                header.onMove(RefreshLayout.this, offset, pullRatio);
                offsetContent(offset, false);
            }
        };
        animateToTrigger.setDuration(animDuration);
        animateToTrigger.setInterpolator(interpolator);
        animateToTrigger.setAnimationListener(listener);
        // The Animation only drives applyTransformation, so it runs on the header view. Clearing
        // first stops a running reset or refresh animation from moving the content at the same
        // time.
        getHeaderView().clearAnimation();
        getHeaderView().startAnimation(animateToTrigger);
    }

    private void offsetContent(int offset, boolean invalidate) {
        content.offsetTopAndBottom(offset);
        contentOffset = content.getTop();
        if (invalidate && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void changeRefreshState(boolean state, boolean notify) {
        // Calling with the current state does nothing, so a second setRefreshing(true) does not
        // restart the animation.
        if (refreshing != state) {
            notifyOnRefresh = notify;
            // The content must be known before the animation reads its top.
            ensureContent();
            refreshing = state;
            if (refreshing) {
                animateToRefreshPosition(contentOffset, pullRatio, refreshAnimListener);
            } else {
                animateToStartPosition(contentOffset, pullRatio, resetAnimListener);
            }
        }
    }

    /**
     * 按下拉距离移动header和内容
     */
    private void moveHeader(float offsetY) {
        // Up to the trigger, the content follows the pull one to one. Beyond it, the excess is
        // capped at twice the trigger and adds a tension of trigger·(t−t²), with t =
        // overflow/(4·trigger). E.g. trigger 210 and offsetY 420 give t 0.25 and a tension of 39,
        // so the top goes to 249 rather than 420; the top never passes 1.25 times the trigger.
        pullRatio = offsetY / refreshTriggerOffset;
        float pullPercent = Math.min(1, Math.abs(pullRatio));
        float riseOverflowPercent = Math.max(0, Math.min(Math.abs(offsetY) - refreshTriggerOffset, refreshTriggerOffset * 2) / refreshTriggerOffset);
        double tensionSlingshot = riseOverflowPercent / 4;
        float pullTension = refreshTriggerOffset * ((float) (tensionSlingshot - Math.pow(tensionSlingshot, 2)) * 2) / 2;
        float targetLocationForPullPercent = refreshTriggerOffset * pullPercent;
        int targetLocationPosition = (int) (pullTension + targetLocationForPullPercent);
        // offsetTopAndBottom is relative, so the step is the target top minus the current top.
        int offset = targetLocationPosition - contentOffset;
        header.onMove(this, offset, pullRatio);
        offsetContent(offset, true);
    }

    private void animateToStartPosition(final int from, final float startRatio, Animation.AnimationListener listener) {
        // The duration scales with how far the pull got: ratio 0.5 gives half of animDuration and
        // ratio 0 gives none, and abs keeps it non-negative.
        final long duration = Math.abs((long) (animDuration * startRatio));

        Animation animateToStart = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The top falls linearly from from to 0 while the ratio falls from startRatio to
                // 0, so the header sees the pull fade out.
                int targetTop = from - (int) (from * interpolatedTime);
                float ratio = startRatio * (1 - interpolatedTime);
                int offset = targetTop - content.getTop();
                pullRatio = ratio;
                header.onMove(RefreshLayout.this, offset, pullRatio);
                offsetContent(offset, false);
            }
        };

        animateToStart.setDuration(duration);
        animateToStart.setInterpolator(interpolator);
        animateToStart.setAnimationListener(listener);
        getHeaderView().clearAnimation();
        getHeaderView().startAnimation(animateToStart);
    }

    private void ensureContent() {
        if (content == null) {
            // Picks the first child that is not the header. It stays null if the header is the
            // only child, and once found it is not looked up again.
            for (int childIndex = 0; childIndex < getChildCount(); ++childIndex) {
                final View child = getChildAt(childIndex);
                if (!child.equals(getHeaderView())) {
                    content = child;
                    paddingBottom = content.getPaddingBottom();
                    paddingLeft = content.getPaddingLeft();
                    paddingRight = content.getPaddingRight();
                    paddingTop = content.getPaddingTop();
                    break;
                }
            }
        }
    }

    private void finishDrag(float extraMove) {
        // extraMove is the halved touch pull or the nested pull distance. Only a pull beyond the
        // trigger starts a refresh that notifies the listener; anything shorter animates the
        // content back.
        if (extraMove > refreshTriggerOffset) {
            changeRefreshState(true, true);
        } else {
            // Set directly, not through changeRefreshState, which would do nothing when refreshing
            // is already false.
            refreshing = false;
            animateToStartPosition(contentOffset, pullRatio, resetAnimListener);
        }
    }

    void reset() {
        // Returns without animation: shifting by -contentOffset puts the content's top back at 0.
        // This is also called on detach and on disable, which may come before the first measure
        // has looked the content up, so it is looked up here as well.
        ensureContent();
        getHeaderView().clearAnimation();
        header.onReset(this);
        offsetContent(-contentOffset, true);
        contentOffset = content.getTop();
    }

    public boolean canChildScrollUp() {
        // On older platforms, a list counts as scrolled when its first visible item is not
        // position 0 or its first child sits above the top padding. Other views also count a
        // positive scrollY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //是否可以向上滑动
            if (content instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) content;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(content, -1) || content.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(content, -1);
        }
    }

    /**
     * The nested-scrolling child methods below hand off to the helper, which talks to the nearest
     * nested-scrolling ancestor.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public View getHeaderView() {
        return header.getView();
    }

    @Override
    public int getNestedScrollAxes() {
        return this.nestedParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedChildHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window drops any pull or refresh offset without animation.
        reset();
    }

    /**
     * * 用来决定本层ViewGroup是否需要拦截事件
     * * 如何决定？
     * * 应该是若子view可以滑动，它就不应该拦截，否则拦截，执行自身的onTouchEvent
     * * 如果它拦截了，后续的所有事件都由这个控件的onTouchEvent()来处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        //确认有正确的content
        ensureContent();
        final int action = MotionEventCompat.getActionMasked(event);

        // A new gesture lifts any touch block.
        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        // 子View能向上滑动 或者 不在可用状态 或者 touchblocked or refreshing or nestedScrolling
        if (!isEnabled() || touchBlocked || canChildScrollUp() || refreshing || nestedScrolling) {
            // Returning false leaves the gesture to the content when it can still scroll up, when
            // a refresh is showing, or when a nested scroll is handling the pull.
            return false;
        }

        //根据触摸事件的类型判断这次滑动是 横向 还是 纵向
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A zero offset still resyncs contentOffset with the content's actual top.
                offsetContent(0, true);
                activePointerId = event.getPointerId(0);
                dragging = false;
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                initialY = event.getY(pointerIndex);
                initialX = event.getX(pointerIndex);
                break;
            }
            // 横向移动多于纵向移动时不拦截
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                final float y = event.getY(pointerIndex);
                final float x = event.getX(pointerIndex);
                final float yDiff = Math.abs(y - initialY);
                final float xDiff = Math.abs(x - initialX);
                // A move that is mostly horizontal is left to the child, e.g. a horizontal pager
                // inside the content.
                if (xDiff > yDiff) {
                    return false;
                }
                checkStartDrag(y);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = -1;

                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
        }
        // The event is intercepted only once checkStartDrag has seen a downward move past the
        // slop; from then on onTouchEvent receives the gesture.
        return dragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureContent();
        if (content == null) {
            return;
        }
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // The content's current top is added so that a pull offset made with offsetTopAndBottom is
        // kept across layouts.
        content.layout(left, top + content.getTop(), width - right, top + height - bottom + content.getTop());
        getHeaderView().layout(left, top, width - right, top + height - bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureContent();
        if (content == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // Content and header both get exactly the inner size of this layout, whatever their layout
        // params ask for.
        int widthMeasureSpecFromLayoutParams = View.MeasureSpec.makeMeasureSpec(contentWidth,
                MeasureSpec.EXACTLY);
        int heightMeasureSpecFromLayoutParams = View.MeasureSpec.makeMeasureSpec(contentHeight,
                MeasureSpec.EXACTLY);
        content.measure(widthMeasureSpecFromLayoutParams, heightMeasureSpecFromLayoutParams);
        getHeaderView().measure(widthMeasureSpecFromLayoutParams, heightMeasureSpecFromLayoutParams);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling back up during a nested pull first shrinks the pull before the child scrolls,
        // and moveHeader redraws from the new distance.
        if (dy > 0 && nestedPullDistance > 0f) {
            if (dy > nestedPullDistance) {
                consumed[1] = dy - (int) nestedPullDistance;
                nestedPullDistance = 0f;
            } else {
                nestedPullDistance -= dy;
                consumed[1] = dy;
            }
            moveHeader(nestedPullDistance);
        }

        final int[] parentConsumed = this.parentScrollConsumed;

        // What remains after the pull is offered to the outer parent, and whatever it consumes is
        // added on.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        // The unconsumed dy is adjusted by how far the outer parent's scroll moved this view in
        // its window.
        final int dy = dyUnconsumed + parentOffsetInWindow[1];

        // A negative dy is over-scroll toward the top, and it grows the pull only while the
        // content cannot scroll up any further.
        if (dy < 0 && !canChildScrollUp()) {
            nestedPullDistance += Math.abs(dy);
            moveHeader(nestedPullDistance);
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.nestedParentHelper.onNestedScrollAccepted(child, target, axes);
        // 2: 垂直滚动方向
        startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
        // A new nested gesture starts with no pull.
        nestedPullDistance = 0f;
        nestedScrolling = true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only vertical nested scrolls, and none while disabled, blocked or refreshing.
        return isEnabled()
                && !touchBlocked
                && !refreshing
                && (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        this.nestedParentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        // Ends a nested pull the same way as a touch release, with the accumulated distance as the
        // pull; unlike touch, that distance is not halved.
        if (nestedPullDistance > 0f) {
            finishDrag(nestedPullDistance);
            nestedPullDistance = 0f;
        }

        stopNestedScroll();
    }

    /**
     * 负责事件的分发和消费
     * 核心类 - 能让RefreshLayout往下滑的最主要的方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        //按下时解除触摸锁定
        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        //判断相应的条件，整个判断和上面的逻辑是一致的，有一个不满足，就做相应的默认处理（上面所说的“能滑就别伸手”）。
        if (!isEnabled()
                || touchBlocked
                || canChildScrollUp()
                || refreshing
                || nestedScrolling) {
            return false;
        }

        switch (action) {
            //按下的时候，不拦截; 记录的是id。
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                dragging = false;
                break;
            //手指松开
            case MotionEvent.ACTION_UP:
                //pointerIndex在多指触控的时候会用到
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }

                // 如果用户正在拖拽中
                if (dragging) {
                    float overScroll;
                    // Uses the same halving as during the move, so the release is judged on the
                    // pull the user saw.
                    overScroll = (event.getY(pointerIndex) - dragStartY) * 0.5f;
                    dragging = false;
                    finishDrag(overScroll);
                }

                //免得影响下次触控的判断
                activePointerId = -1;
                return false;
            //处理触控滑动事件
            case MotionEvent.ACTION_MOVE:
                final int activeIndex = event.findPointerIndex(activePointerId);
                if (activeIndex < 0) {
                    Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = event.getY(activeIndex);
                //判断出，与down事件对比，用户是否开始拖动。
                checkStartDrag(y);

                //如果在拖拽
                if (dragging) {
                    // Half of the finger travel past dragStartY becomes the pull, e.g. 300 px of
                    // drag gives 150.
                    float offset = (y - dragStartY) * 0.5f;
                    // ATTENTION: we do not allow pulling upwards from top
                    // 在往下拉的时候，是跟随手指移动 header view
                    if (offset > 0) {
                        moveHeader(offset);
                    } else {
                        // A drag back above the start point is not consumed.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled pull (a parent or the system took the touch) refreshes nothing: the content goes back.
                if (dragging) {
                    dragging = false;
                    finishDrag(0);
                }
                activePointerId = -1;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                if (index < 0) {
                    Log.e(TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                // The newest finger becomes the one being tracked.
                activePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
        }

        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // 低于API 21的AbsListView，或者不支持嵌套滚动的content，不传递该请求
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && content instanceof AbsListView)
                || (content != null && !ViewCompat.isNestedScrollingEnabled(content))) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(b);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling drops any pull or refresh offset at once, without animation.
        if (!enabled) {
            reset();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedChildHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    public void setRefreshing(boolean refresh) {
        // A refresh started here animates but does not call the listener.
        changeRefreshState(refresh, false);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedChildHelper.stopNestedScroll();
    }

    /**
     * Called after a user pull past the trigger has finished animating to the refresh position.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
