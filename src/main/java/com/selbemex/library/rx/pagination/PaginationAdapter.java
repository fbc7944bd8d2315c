/*
 * Loads a paged list into a RecyclerView on top of BaseQuickAdapter. Subclasses supply fetchPage,
 * and requestPage calls it for three triggers: pull-to-refresh, load-more at the list end, and a
 * full reload from setParams or from a click on the error view. bindRecyclerView wires these
 * triggers and creates the empty/error view. Each result arrives through a BaseSubscriber on the
 * main thread and updates pageNo, the adapter data and the load-more state.
 */
package com.selbemex.library.rx.pagination;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.rx.R;
import com.selbemex.library.rx.pagination.refreshlayout.OnRefreshAction;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationRefresher;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.widget.ErrorView;

import java.util.List;

import rx.Observable;

public abstract class PaginationAdapter<Event, T, P, K extends BaseViewHolder> extends
        BaseQuickAdapter<T, K> {

    /**
     * Number of the last page requested or loaded; 0 means none. requestPage increments it before
     * each fetch, so a fresh load asks for page 1.
     */
    private int                         pageNo       = 0;

    /**
     * Page size passed to every fetchPage call; nothing in this class changes it.
     */
    private int                         pageSize     = 10;

    private P                           params;

    private PaginationHost<Event>                  host;

    private PaginationRefresher         refreshLayout;

    private ErrorView                   loadingView;

    private Context                     context;

    /**
     * When false, no ErrorView is created, so the null checks on loadingView skip every empty or
     * error state.
     */
    private boolean                     showLoading  = true;

    public PaginationAdapter(int layoutResId, PaginationHost<Event> host,
            PaginationRefresher refreshLayout) {
        this(layoutResId, host, refreshLayout, true);
    }

    public PaginationAdapter(int layoutResId, PaginationHost<Event> host,
            PaginationRefresher refreshLayout, boolean showLoading) {
        // Starts with no data; the first successful page fills it through setNewData.
        super(layoutResId, null);
        this.showLoading = showLoading;
        this.host = host;
        this.context = host.getContext();
        this.refreshLayout = refreshLayout;
        if (refreshLayout instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refreshLayout).setColorSchemeResources(
                    android.R.color.holo_orange_light,
                    android.R.color.holo_blue_light,
                    android.R.color.holo_green_light);
        }
    }

    private void requestPage(final boolean refresh, final boolean loadMore) {
        // Hides the empty/error view while a request is in flight; onFinally shows it again.
        if (showLoading && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (refresh) {
            pageNo = 0;
        }
        // Neither refresh nor load-more means a full reload: restart at page 1 and show the host's
        // loading indicator, which onFinally dismisses for this mode only.
        if (!refresh && !loadMore) {
            pageNo = 0;
            host.showLoading(context.getString(R.string.msg_wait));
        }
        // Turns pull-to-refresh off during load-more so a refresh cannot start a second request;
        // onFinally turns it back on.
        if (loadMore && refreshLayout != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.setRefreshing(false);
        }
        // Example: after page 2 has loaded, load-more requests page 3. Refresh and full reload
        // reset to 0 first, so they request page 1.
        pageNo++;

        // The transformer fetches on an I/O thread, retries one timeout, delivers on the main
        // thread and follows the host's lifecycle, so the callbacks below can touch the adapter.
        fetchPage(pageNo, pageSize, params)
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(host))
                .subscribe(new BaseSubscriber<Pagination<T>>() {
                    @Override
                    protected void onFinally() {
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                        if (!refresh && !loadMore) {
                            host.dismissLoading();
                        }
                        if (showLoading && loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Pagination<T> pagination) {
                        List<T> newData = pagination.getDataList();
                        // The server's page number replaces the local counter, so the
                        // append-or-replace choice and the end check follow what was actually
                        // returned.
                        pageNo = pagination.getPageNo();
                        if (pageNo > 1) {
                            // append the page and finish the load-more
                            PaginationAdapter.this.addData(newData);
                            PaginationAdapter.this.loadMoreComplete();
                        } else {
                            if (showLoading && loadingView != null
                                    && (newData == null || newData.isEmpty())) {
                                // empty state
                                loadingView.setState(1);
                            }
                            // replace the data with the first page
                            PaginationAdapter.this.setNewData(newData);
                        }
                        // Example: with pageCount 3, loading page 3 turns off further load-more.
                        if (pageNo >= pagination.getPageCount()) {
                            // no more pages
                            PaginationAdapter.this.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (pageNo > 1) {
                            // load-more failed
                            PaginationAdapter.this.loadMoreFail();
                            // Steps back so the next load-more asks for the same page; a failed
                            // page 3 leaves pageNo at 2.
                            pageNo--;
                        } else {
                            // A failed first page clears the list and resets the counter, so the
                            // next request starts again at page 1.
                            PaginationAdapter.this.setNewData((List<T>) null);
                            pageNo = 0;
                            if (showLoading && loadingView != null) {
                                // error state
                                loadingView.setState(0);
                            }
                        }
                    }
                });
    }


    /**
     * Subclasses return an Observable emitting the Pagination for the given 1-based page; a
     * timeout is retried once before errors reach onFailure.
     */
    public abstract Observable<Pagination<T>> fetchPage(int pageNo, int pageSize, P params);

    /**
     * Sets the layout manager and this adapter and routes refresh and load-more to requestPage.
     * When showLoading is set, it installs an ErrorView as the empty view whose click reloads.
     * Requests no page itself; returns this for chaining.
     */
    public PaginationAdapter<Event, T, P, K> bindRecyclerView(
            RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshAction(new OnRefreshAction() {
                @Override
                public void onRefresh() {
                    requestPage(true, false);
                }
            });
        }
        setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestPage(false, true);
            }
        });
        recyclerView.setAdapter(this);
        if (showLoading) {
            loadingView = ErrorView.create(context);
            setEmptyView(loadingView);
            loadingView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPage(false, false);
                }
            });
        }

        return this;
    }

    /**
     * Stores the parameters and starts a full reload from page 1.
     */
    public void setParams(P params) {
        this.params = params;
        requestPage(false, false);
    }

}
