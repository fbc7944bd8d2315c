package com.selbemex.library.rx.pagination;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.c_2;
import com.selbemex.library.rx.R;
import com.selbemex.library.rx.pagination.refreshlayout.OnRefreshAction;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationRefresher;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.widget.StatusView;

import java.util.List;

import rx.d_2;

public abstract class PaginationAdapter<Event, T, P, K extends c_2> extends
        a_2<T, K> {

    private int                         pageNo       = 0;

    private int                         pageSize     = 10;

    private P                           params;

    private PaginationHost<Event>                  host;

    private PaginationRefresher         refreshLayout;

    private StatusView                  loadingView;

    private Context                     context;

    private boolean                     showLoading  = true;

    public PaginationAdapter(int layoutResId, PaginationHost<Event> host,
            PaginationRefresher refreshLayout) {
        this(layoutResId, host, refreshLayout, true);
    }

    public PaginationAdapter(int layoutResId, PaginationHost<Event> host,
            PaginationRefresher refreshLayout, boolean showLoading) {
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
        if (showLoading && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (refresh) {
            pageNo = 0;
        }
        if (!refresh && !loadMore) {
            pageNo = 0;
            host.showProgress(context.getString(R.string.msg_wait));
        }
        if (loadMore && refreshLayout != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.setRefreshing(false);
        }
        pageNo++;

        fetchPage(pageNo, pageSize, params)
                .a(RetryTransformers.retryOnTimeoutWithLifecycle(host))
                .b(new BaseSubscriber<Pagination<T>>() {
                    @Override
                    protected void onFinally() {
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                        if (!refresh && !loadMore) {
                            host.hideProgress();
                        }
                        if (showLoading && loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Pagination<T> pagination) {
                        List<T> newData = pagination.getDataList();
                        pageNo = pagination.getPageNo();
                        if (pageNo > 1) {
                            // append the page and finish the load-more
                            PaginationAdapter.this.b(newData);
                            PaginationAdapter.this.e();
                        } else {
                            if (showLoading && loadingView != null
                                    && (newData == null || newData.isEmpty())) {
                                // empty state
                                loadingView.setStatus(1);
                            }
                            // replace the data with the first page
                            PaginationAdapter.this.a(newData);
                        }
                        if (pageNo >= pagination.getPageCount()) {
                            // no more pages
                            PaginationAdapter.this.d();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (pageNo > 1) {
                            // load-more failed
                            PaginationAdapter.this.f();
                            pageNo--;
                        } else {
                            PaginationAdapter.this.a((List<T>) null);
                            pageNo = 0;
                            if (showLoading && loadingView != null) {
                                // error state
                                loadingView.setStatus(0);
                            }
                        }
                    }
                });
    }


    public abstract d_2<Pagination<T>> fetchPage(int pageNo, int pageSize, P params);

    public PaginationAdapter<Event, T, P, K> bindRecyclerView(
            RecyclerView recyclerView, RecyclerView.h layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshAction(new OnRefreshAction() {
                @Override
                public void onRefresh() {
                    requestPage(true, false);
                }
            });
        }
        a(new a_2.a() {
            @Override
            public void onLoadMoreRequested() {
                requestPage(false, true);
            }
        });
        recyclerView.setAdapter(this);
        if (showLoading) {
            loadingView = StatusView.create(context);
            b(loadingView);
            loadingView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPage(false, false);
                }
            });
        }

        return this;
    }

    public void setParams(P params) {
        this.params = params;
        requestPage(false, false);
    }

}
