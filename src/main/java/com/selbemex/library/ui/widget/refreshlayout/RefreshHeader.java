package com.selbemex.library.ui.widget.refreshlayout;

/**
 * RefreshHeader
 */

public interface RefreshHeader {
    /**
     * starts dragging
     */
    void onStartDrag(RefreshLayout refreshLayout);

    /**
     * refresh layout is moving, dy is movement, pullRatio is ratio of
     * movement to refresh trigger position
     */
    void onMove(RefreshLayout refreshLayout, int dy, float pullRatio);


    /**
     * refresh position reached, refreshing has started
     */
    void onRelease(RefreshLayout refreshLayout);

    /**
     * refresh layout reset to start position, we finished handling refresh
     */
    void onReset(RefreshLayout refreshLayout);
}
