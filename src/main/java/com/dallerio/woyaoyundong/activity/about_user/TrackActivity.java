/*
 * Shows the signed-in user's sport track history as a collapsing header with their avatar and
 * name, above a paged list where each day's date is a section header followed by that day's visit
 * records. initView builds the sectioned adapter and status view, wires pull-to-refresh and
 * load-more, and then calls loadTracks for the first page. refresh, loadMore and retryLoad all
 * call loadTracks with different flags. loadTracks fetches a page from OrderService and flattens
 * each day's records into header and item rows, and its subscriber either replaces or appends the
 * adapter's data. pageNo is shared state: it is incremented before each request, overwritten by
 * the server's page number on success, and rolled back on a failed load-more.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.widget.ErrorView;
import com.selbemex.library.util.DateUtil;
import com.selbemex.library.util.image.AvatarTransformation;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.SportTrack;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.vo.SectionSportTrack;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;
import rx.Observable;
import rx.functions.Func1;

/**
 * <pre>
 *     desc   : 足迹
 * </pre>
 */
public class TrackActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.toolbar2_iv_user_head)
    ImageView toolbar2IvHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * Sectioned adapter created in initView; header rows show a date and item rows show one visit
     * record.
     */
    private BaseSectionQuickAdapter<SectionSportTrack, BaseViewHolder> adapter;
    /**
     * Adapter's empty view. loadTracks hides it while a request runs and onFinally shows it again;
     * setState(1) marks an empty first page and setState(0) a failed first load.
     */
    private ErrorView statusView;
    /**
     * Last page number loaded, where 0 means nothing is loaded yet. loadTracks pre-increments it,
     * so a request made from 0 asks for page 1.
     */
    int pageNo = 0;
    int pageSize = 10;

    /**
     * Error-view click handler; reloads from page one with the full-screen loading indicator, the
     * same as the initial load.
     */
    private void retryLoad(View v) {
        loadTracks(false, false);
    }


    /**
     * Fades between the large header avatar and the small toolbar avatar as the app bar collapses.
     * verticalOffset is 0 when fully expanded and goes negative while scrolling, reaching
     * -totalScrollRange when fully collapsed.
     */
    private void setupAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(
                (appBarLayout, verticalOffset) -> {
                    float verticalPercent; // 垂直方向的偏移百分比
                    if (verticalOffset == 0) { // 完全展开
                        toolbar2IvHead.setVisibility(View.GONE);
                        tvUsername.setVisibility(View.VISIBLE);
                        ViewCompat.setAlpha(ivHead, 1.0f);
                    } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) { // 正在折叠/展开
                        // Fraction still expanded. With a scroll range of 200 and an offset of
                        // -120 it is 1 - 0.6 = 0.4, so the name stays visible, the toolbar avatar
                        // gets alpha 0.6 and the large avatar gets alpha 0.4.
                        verticalPercent = 1.0f - Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange());
                        // At 60% expanded or more, only the large avatar and name show, and the
                        // large avatar keeps whatever alpha was last set.
                        if (verticalPercent >= 0.6f) {
                            toolbar2IvHead.setVisibility(View.GONE);
                            tvUsername.setVisibility(View.VISIBLE);
                        } else {
                            // Below 40% expanded the name is hidden but keeps its layout space,
                            // because it is set INVISIBLE rather than GONE.
                            if (verticalPercent < 0.4f) {
                                tvUsername.setVisibility(View.INVISIBLE);
                            } else {
                                tvUsername.setVisibility(View.VISIBLE);
                            }
                            toolbar2IvHead.setVisibility(View.VISIBLE);
                            ViewCompat.setAlpha(toolbar2IvHead, 1.0f - verticalPercent);
                            ViewCompat.setAlpha(ivHead, verticalPercent);
                        }
                    } else { // 完全折叠
                        // Fully collapsed: the toolbar avatar is fully opaque, while the large
                        // avatar and name keep the alpha and visibility from the last partial
                        // step.
                        toolbar2IvHead.setVisibility(View.VISIBLE);
                        ViewCompat.setAlpha(toolbar2IvHead, 1.0f);
                    }
                });
    }

    /**
     * Pull-to-refresh handler; restarts at page one without the full-screen loading indicator.
     */
    private void refresh() {
        loadTracks(true, false);
    }

    /**
     * Adapter load-more callback; requests the page after pageNo.
     */
    private void loadMore() {
        loadTracks(false, true);
    }

    /**
     * Inflates the layout and binds views, then fills the header from the logged-in account before
     * attaching the app-bar listener that drives those views.
     */
    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_track);
        ButterKnife.bind(this);

        User user = AccountManager.getInstance().getUserInfo().getUser();
        // Both avatars load the same avatar URL with a resize query appended. They show the
        // default head image while loading or on error and are cropped with AvatarTransformation.
        Glide.with(this)
                .load(user.getAvatar() + "?imageView2/0/w/100/h/100")
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .dontAnimate()
                .transform(new AvatarTransformation(this))
                .into(ivHead);
        Glide.with(this)
                .load(user.getAvatar() + "?imageView2/0/w/100/h/100")
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default).dontAnimate()
                .transform(new AvatarTransformation(this))
                .into(toolbar2IvHead);
        tvUsername.setText(user.getUsername());

        setupAppBarListener();
    }

    /**
     * Flags choose the mode. (true, false) is a refresh that restarts at page one quietly; (false,
     * true) is a load-more that fetches pageNo + 1; (false, false) restarts at page one with the
     * full-screen loading indicator. statusView must already exist, because it is used on the
     * first line.
     */
    public void loadTracks(boolean isRefresh, boolean isLoadMore) {
        statusView.setVisibility(View.GONE);
        if (isRefresh) {
            this.pageNo = 0;
        }
        // 默认首页加载才开启loading
        if (!isRefresh && !isLoadMore) {
            this.pageNo = 0;
            showDefaultLoading();
        }
        // Disables pull-to-refresh during a load-more so a refresh cannot reset pageNo
        // mid-request; onFinally re-enables it.
        if (isLoadMore) {
            swipeLayout.setEnabled(false);
            swipeLayout.setRefreshing(false);
        }
        // The pre-increment makes pageNo the requested page before the call returns, which is why
        // onFailure sees the page that failed.
        ServiceFactory.getCachedService(OrderService.class)
                .getClockRecords(++pageNo, pageSize)
                .map(new ResultFunc<Pagination<SportTrack>>())
                .flatMap(new Func1<Pagination<SportTrack>,
                        Observable<Pagination<SectionSportTrack>>>() {
                    // Flattens the server page into adapter rows and copies the paging fields
                    // unchanged. If day A holds r0, r1 and r2 and day B holds r3, the rows are [A,
                    // r0, r1, r2, B, r3]. r0, r2 and r3 are at even indexes within their day, so
                    // they get isAddBg and the stripes restart with each day. A day with no
                    // records still produces its header row.
                    @Override
                    public Observable<Pagination<SectionSportTrack>> call(
                            Pagination<SportTrack> sportTrackPagination) {
                        Pagination<SectionSportTrack> sportTrackPaginationResultEntity =
                                new Pagination<>();
                        sportTrackPaginationResultEntity.setPageNo(sportTrackPagination.getPageNo());
                        sportTrackPaginationResultEntity.setPageSize(sportTrackPagination.getPageSize());
                        sportTrackPaginationResultEntity.setPageCount(sportTrackPagination.getPageCount());
                        sportTrackPaginationResultEntity.setTotalCount(sportTrackPagination.getTotalCount());
                        List<SectionSportTrack> sections = new ArrayList<>();
                        List<SportTrack> dataList = sportTrackPagination.getDataList();
                        // A null or empty day list yields no rows, which onSuccess treats as an
                        // empty first page or as an empty append.
                        if (dataList != null && dataList.size() > 0) {
                            for (SportTrack dtBean : dataList) {
                                sections.add(new SectionSportTrack(true, dtBean.getRecordDate()));
                                List<SportTrack.RecordListBean> recordList = dtBean.getRecordList();
                                if (recordList != null && recordList.size() > 0) {
                                    for (int i = 0; i < recordList.size(); i++) {
                                        SportTrack.RecordListBean recordListBean = recordList.get(i);
                                        if (i % 2 == 0) {
                                            recordListBean.isAddBg = true;
                                        }
                                        sections.add(new SectionSportTrack(recordListBean));
                                    }
                                }
                            }
                        }
                        sportTrackPaginationResultEntity.setDataList(sections);
                        return Observable.just(sportTrackPaginationResultEntity);
                    }
                })
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<Pagination<SectionSportTrack>>() {
                    @Override
                    protected void onFinally() {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        if (!isRefresh && !isLoadMore) {
                            dismissLoading();
                        }
                        statusView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(
                            Pagination<SectionSportTrack> sportTrackPagination) {
                        List<SectionSportTrack> sportTracks = sportTrackPagination.getDataList();
                        // Uses the server's page number rather than the requested one. Pages above
                        // 1 are appended, and page 1 (or 0) replaces the list.
                        pageNo = sportTrackPagination.getPageNo();
                        if (pageNo > 1) { // 加载更多
                            adapter.addData(sportTracks);
                            adapter.loadMoreComplete();
                        } else {
                            if (sportTracks == null || sportTracks.isEmpty()) {
                                statusView.setState(1);
                            }
                            adapter.setNewData(sportTracks);
                        }
                        // Ends load-more once the last page is reached, for example pageNo 3 with
                        // pageCount 3. A pageCount of 0 on an empty result also ends it.
                        if (pageNo >= sportTrackPagination.getPageCount()) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed load-more rolls pageNo back: if page 3 fails, pageNo returns to
                        // 2 and the next attempt asks for 3 again. A failed first page clears the
                        // list, resets pageNo to 0 and shows the error state, whose click retries.
                        if (pageNo > 1) {
                            adapter.loadMoreFail();
                            --pageNo; // 上拉加载更多失败时，回退页号
                        } else {
                            adapter.setNewData(null);
                            pageNo = 0;
                            statusView.setState(0);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // The first layout id is the record row and the second is the section header row; the list
        // starts with no data.
        adapter =
                new BaseSectionQuickAdapter<SectionSportTrack, BaseViewHolder>(
                        R.layout.layout_sports_track_item,
                        R.layout.layout_sports_track_item_down, null) {
                    @Override
                    protected void convertHead(BaseViewHolder helper, SectionSportTrack item) {
                        helper.setText(R.id.tv_time, item.header);
                    }

                    @Override
                    protected void convert(BaseViewHolder helper, SectionSportTrack item) {
                        // Item rows carry the record in t, while header rows carry only the date
                        // text in header.
                        SportTrack.RecordListBean dataBean = item.t;
                        // Stadium and item names are hidden when empty. Rows with isAddBg get a
                        // light grey background and the rest white, giving the stripes set in
                        // loadTracks.
                        helper
                                .setText(R.id.tv_name, dataBean.getStadiumName())
                                .setVisible(R.id.tv_name, !TextUtils.isEmpty(dataBean.getStadiumName()))
                                .setText(
                                        R.id.tv_times,
                                        "入场时间 "
                                                + DateUtil.formatTime(
                                                "HH:mm",
                                                dataBean.getEntranceTime()))
                                .setText(R.id.boll, dataBean.getStadiumItemName())
                                .setVisible(R.id.boll, !TextUtils.isEmpty(dataBean.getStadiumItemName()))
                                .setBackgroundColor(R.id.my_viewitem, dataBean.isAddBg ? 0xFFF9F9F9 : 0xFFFFFFFF);
                    }
                };
        // The status view must be created before the first loadTracks call at the end of this
        // method.
        this.statusView = ErrorView.create(this);
        this.adapter.setEmptyView(statusView);
        this.statusView.setOnErrorClickListener(v -> retryLoad(v));
        // 加载更多
        this.adapter.setOnLoadMoreListener(
                () -> {
                    loadMore();
                });

        this.swipeLayout.setOnRefreshListener(() -> refresh());
        this.swipeLayout.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);

        this.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerview.setAdapter(this.adapter);

        // 初始化第一页
        loadTracks(false, false);
    }

    /**
     * Back arrow closes the screen.
     */
    @OnClick(R.id.iv_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
