/*
 * Refresh-control contract PaginationAdapter needs: enable, spinner state, refresh action.
 */
package com.selbemex.library.rx.pagination.refreshlayout;

public interface PaginationRefresher {

    void setEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void setOnRefreshAction(OnRefreshAction refreshAction);
}
