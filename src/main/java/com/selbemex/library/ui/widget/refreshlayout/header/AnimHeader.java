/*
 * Wraps a RefreshHeaderView and turns each header callback into a state change on it. Drag start
 * and reset put the view back to its hidden state, moves pull it down or switch it to release, and
 * release starts the refresh animation.
 */
package com.selbemex.library.ui.widget.refreshlayout.header;

import android.content.Context;
import android.view.View;

import com.selbemex.library.ui.widget.refreshlayout.RefreshLayout;
import com.selbemex.library.ui.widget.refreshlayout.header.view.RefreshHeaderView;

/**
 * @describe 动画帧的头部视图（视图叠加，动画切换）
 */
public class AnimHeader extends BaseHeader {

    private final RefreshHeaderView layout;

    public AnimHeader(Context context) {
        layout = new RefreshHeaderView(context);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void onReset(RefreshLayout layout) {
        // The parameter named layout hides this field, so this. is needed to reach the header
        // view.
        this.layout.reset();
    }

    @Override
    public void onMove(RefreshLayout layout, int OffsetY, float percent) {

        // For example, percent 0.4 keeps the pull state and 1.2 switches to release; exactly 1
        // changes neither the state nor the offset.
        if (percent < 1) {
            this.layout.onPull(OffsetY, percent);
        } else if (percent > 1) {
            this.layout.setStateRelease(OffsetY);
        }
    }

    @Override
    public void onRelease(RefreshLayout layout) {
        this.layout.startRefreshing();
    }

    @Override
    public void onStartDrag(RefreshLayout layout) {
        this.layout.reset();
    }
}
