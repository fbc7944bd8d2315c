/*
 * Adds a pull-down refresh header and a load-more footer to a ListView and keeps two flags,
 * refreshing and loading, that gate each other. Dragging at the top grows the header content's
 * height; releasing past refreshHeight starts a refresh, otherwise the header collapses. Pulling
 * up at the last position stretches the footer's bottom padding up to footMaxHeight; releasing
 * past half of it, tapping the footer, or coming to rest at the end with auto-load on all start a
 * load. The owner calls stopRefresh and stopLoadMore when data arrives, which unlocks the next
 * round.
 */
package lit.android.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh in a header and load-more in a footer. The header and footer
 * stay in the adapter, so an empty list's adapter counts 2.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger movement is divided by this, e.g. a 90 px drag moves the header 50 px.
     */
    private static final float DRAG_RATE = 1.8f;

    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerView;
    /**
     * 60 dp in pixels: the header height while refreshing and the release threshold; a quarter of
     * it is the footer's base padding.
     */
    private final int refreshHeight;

    private IXListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean autoLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    /**
     * Zero until set, which caps the footer stretch at 0 and turns off pull-up loading.
     */
    private int footMaxHeight;
    /**
     * -1 means no drag in progress; set on down, reset on every action other than down and move.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerTime = new TextView(context);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        // Height 0 keeps the header hidden until pulled; this height is the whole state of the
        // pull.
        header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Not selectable; it stays in the adapter, so positions and getCount include it.
        addHeaderView(header, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            // Collapses a header that may be open or refreshing when the pull is turned off.
            setHeaderHeight(0);
        }
    }

    /**
     * Off hides the footer's text; the footer itself stays in the adapter.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    /**
     * Most pixels the footer stretches when the list's end is pulled up.
     */
    public void setFootMaxHeight(int height) {
        footMaxHeight = height;
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void autoRefresh() {
        if (pullRefreshEnabled && !refreshing) {
            // Scrolls to the top so the opened header is visible.
            setSelection(0);
            startRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
        // Drops any footer stretch left from the gesture that started the load.
        setFooterStretch(0);
    }

    /**
     * Back to the idle state, ready for a new first page.
     */
    public void resetRefresh() {
        stopRefresh();
        stopLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        headerHint.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Every entry point (tap, release, auto-load) passes here, which blocks a second load and
        // a load during a refresh.
        if (!pullLoadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // An upward drag can make the sum negative; it clamps to 0.
        lp.height = Math.max(height, 0);
        headerContent.setLayoutParams(lp);
    }

    private void setFooterStretch(int stretch) {
        // Stretch is clamped to 0..footMaxHeight and added to the base bottom padding, e.g.
        // refreshHeight 120, footMaxHeight 80, stretch 100 gives bottom padding 30 + 80 = 110.
        footerView.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4 + Math.min(Math.max(stretch, 0), footMaxHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the list moving under the finger does not change the
                // measured delta.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start begins the drag here, so its first delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                int current = headerContent.getLayoutParams().height;
                // Resizes when the list is at the top and the finger pulls down or shrinks an open
                // header, e.g. refreshHeight 120, header at 100 plus dy 30 shows the release hint.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || current > 0)) {
                    setHeaderHeight((int) (current + dy));
                    headerHint.setText(current + dy > refreshHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the growing header pinned at the top of the list.
                    setSelection(0);
                } else if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    // At the last position (the footer), dy is negative, so subtracting it adds to
                    // the current stretch, which is bottom padding minus its base.
                    setFooterStretch(footerView.getPaddingBottom() - refreshHeight / 4 - (int) dy);
                }
                break;
            default:
                lastY = -1;
                // Past refreshHeight the refresh snaps the header to refreshHeight; below it the
                // header collapses.
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height > refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (footerView.getPaddingBottom() > refreshHeight / 4) {
                    // E.g. footMaxHeight 80: a stretch of 40 or more on release starts a load; the
                    // stretch is dropped either way.
                    if (footMaxHeight > 0 && footerView.getPaddingBottom() - refreshHeight / 4 >= footMaxHeight / 2) {
                        startLoadMore();
                    }
                    setFooterStretch(0);
                }
                break;
        }
        // The ListView still scrolls and handles clicks as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs rows beyond the header and footer, so an empty list never auto-loads.
        if (autoLoadEnabled && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
