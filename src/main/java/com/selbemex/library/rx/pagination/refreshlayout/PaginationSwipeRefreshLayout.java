/*
 * Adapts the support SwipeRefreshLayout to PaginationRefresher; setEnabled and setRefreshing come
 * from SwipeRefreshLayout itself, and setOnRefreshAction bridges its refresh listener to the
 * action.
 */
package com.selbemex.library.rx.pagination.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PaginationSwipeRefreshLayout extends SwipeRefreshLayout implements
        PaginationRefresher {


    public PaginationSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PaginationSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshAction(final OnRefreshAction refreshAction) {
        // SwipeRefreshLayout holds a single listener, so this replaces any listener set earlier.
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAction.onRefresh();
            }
        });
    }


}
