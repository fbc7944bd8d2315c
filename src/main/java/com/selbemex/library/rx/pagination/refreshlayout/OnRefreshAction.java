/*
 * Callback a PaginationRefresher invokes when the user pulls to refresh.
 */
package com.selbemex.library.rx.pagination.refreshlayout;

public interface OnRefreshAction {

   void onRefresh();

}
