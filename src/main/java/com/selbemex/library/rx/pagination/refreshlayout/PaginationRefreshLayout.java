/*
 * Adapts the library's RefreshLayout to PaginationRefresher so PaginationAdapter can drive it;
 * setOnRefreshAction forwards the layout's refresh callback to the given action.
 */
package com.selbemex.library.rx.pagination.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.selbemex.library.ui.widget.refreshlayout.RefreshLayout;

public class PaginationRefreshLayout extends RefreshLayout implements
        PaginationRefresher {


    public PaginationRefreshLayout(Context context) {
        super(context);
    }

    public PaginationRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshAction(final OnRefreshAction refreshAction) {
        // In the layout editor preview no listener is installed, so the action is never wired
        // there.
        if (isInEditMode()) return;
        setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAction.onRefresh();
            }
        });
    }
}
