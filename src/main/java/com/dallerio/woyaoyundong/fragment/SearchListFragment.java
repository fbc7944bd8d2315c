/*
 * Shows keyword search results for stadium items as a paged, pull-to-refresh list and opens a
 * detail screen when a row is tapped. initData builds a PaginationAdapter whose fetchPage asks
 * StadiumService for one page using the keyword and the account's city code, and whose convert
 * fills one row per item. search passes a new keyword into that adapter, so it relies on initData
 * having run first. The item click listener reads the tapped item back from the same adapter and
 * chooses the target activity from the item's booking mode.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationSwipeRefreshLayout;
import com.selbemex.library.util.image.RoundedCornersTransformation;
import com.selbemex.library.util.image.ImageLoader;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.activity.StadiumInfoActivity;
import com.dallerio.woyaoyundong.activity.StadiumTicketActivity;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.Location;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.text.DecimalFormat;

import rx.Observable;
import lit.android.base.BaseFragment;

/**
 * 搜索列表
 *
 */

public class SearchListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshlayout)
    PaginationSwipeRefreshLayout refreshLayout;

    /**
     * Type arguments are the lifecycle event, the row entity, the query parameter (the keyword
     * String) and the row holder; the field is assigned only in initData and is null before that.
     */
    private PaginationAdapter<FragmentEvent, StadiumItemEntity, String, BaseViewHolder> pagination;


    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the layout root's own layout params are not
        // applied against any container.
        View view = inflater.inflate(R.layout.activity_search_rest, null);
        // Fills recyclerview and refreshLayout through SearchListFragment_ViewBinding; both fields
        // stay null until this call runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Calling this before initData throws NullPointerException, because pagination is assigned
     * only there; fetchPage receives the value set here as its params argument.
     */
    public void search(String keyword) {
        pagination.setParams(keyword);
    }

    @Override
    protected void initData() {
        // Read once here; convert checks isValid() on this same object for every row it binds.
        final Location location = AccountManager.getInstance().getLocation();
        pagination = new PaginationAdapter<FragmentEvent, StadiumItemEntity, String, BaseViewHolder>(R.layout.fragment_venue_item_top, this, refreshLayout) {
            @Override
            public Observable<Pagination<StadiumItemEntity>> fetchPage(int pageNo, int pageSize, String params) {
                // Every page request sends pageNo, pageSize, the keyword and the city code, which
                // is read again on each fetch; the response is mapped through ResultFunc into a
                // Pagination.
                return ServiceFactory.getCachedService(StadiumService.class)
                        .searchStadiumItems(pageNo, pageSize, params, AccountManager.getInstance().getCity().getCode(), "brightpath".equals("greenvale") ? AccountManager.getInstance().getCity().getDistrictCode() : null)
                        .map(new ResultFunc<Pagination<StadiumItemEntity>>());
            }

            @Override
            protected void convert(BaseViewHolder viewHolder, StadiumItemEntity item) {
                // Formats with one decimal place and at least one integer digit; a new formatter
                // is built for every row bound.
                DecimalFormat df = new DecimalFormat("#####0.0");
                // Distance is shown in Km only when it is strictly over 1000, so a value of 1000
                // reads "1000 m". The range text is hidden when the location is not valid, and the
                // price text is getMinPrice() divided by 100, after a fixed symbol.
                viewHolder.setText(R.id.venue_name_top, item.getStadiumItemName())
                        .setText(R.id.venue_adr_top, item.getAddress())
                        .setText(R.id.venue_grade_tops, "\uffe5" + item.getMinPrice() / 100)
                        .setText(R.id.venue_range_top, item.getDistance() > 1000 ? (df.format(item.getDistance() / 1000) + " Km") : (item.getDistance() + " m"))
                        .setVisible(R.id.venue_range_top, location.isValid())

                        .setText(R.id.has_car_top, item.getTagLabel());
                TextView self_shop = viewHolder.getView(R.id.self_shop);
                if (item.isSelfShop()) {
                    self_shop.setVisibility(View.VISIBLE);
                } else {
                    self_shop.setVisibility(View.GONE);
                }

                ImageView photo = viewHolder.getView(R.id.photo);
                // The first image is used only when the list exists, is not empty, and its first
                // URL is non-empty; otherwise the default drawable is loaded.
                if (item.getImageList() != null && item.getImageList().size() > 0 && !TextUtils.isEmpty(item.getImageList().get(0).getImageUrl())) {
                    // A fixed query suffix is appended to the URL and corners are rounded by 5.
                    // The default drawable shows while loading and on error.
                    Glide
                            .with(SearchListFragment.this)
                            .load(item.getImageList().get(0).getImageUrl() + "?imageView2/0/w/300/h/200")
                            .transform(new RoundedCornersTransformation(SearchListFragment.this.getActivity(), 5))
                            .error(R.drawable.default_bg_02)
                            .placeholder(R.drawable.default_bg_02)
                            .into((ImageView) viewHolder.getView(R.id.photo));
                } else {
                    ImageLoader.load(SearchListFragment.this.getActivity(), R.drawable.default_bg_02, photo);
                }
                // This view is hidden on every row, whatever the item holds.
                viewHolder.getView(R.id.venue_grade_top).setVisibility(View.GONE);
            }

        }.bindRecyclerView(recyclerview, new LinearLayoutManager(getActivity()));
        pagination.setPreLoadNumber(3);

        // Clicks are caught by a touch listener on the RecyclerView, and position indexes the
        // items the adapter has loaded.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final StadiumItemEntity item = pagination.getItem(position);
                // Booking mode 2 opens StadiumTicketActivity and any other value opens
                // StadiumInfoActivity. Both receive the SEARCH entry way and a StadiumInfoVO built
                // from the item.
                Intent intent = new Intent(getActivity(), item.getBookMode() == 2 ? StadiumTicketActivity.class : StadiumInfoActivity.class);
                intent.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.SEARCH.getValue());
                intent.putExtra("stadium_item_info_vo", StadiumInfoVO.getVO(item));
                startActivity(intent);
            }
        });

    }
}
