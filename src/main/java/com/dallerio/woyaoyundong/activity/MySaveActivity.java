/*
 * Lists the user's saved stadiums in a RecyclerView with pull-to-refresh and load-more, and opens
 * a stadium's detail or ticket screen on tap. setupAdapter wires the adapter, the empty-state view
 * and the listeners. loadData fetches page pageIndex through AppInfoInvoker and either replaces or
 * appends the rows. pageIndex is the state the refresh and load-more listeners share: refresh sets
 * it to 0, and load-more increments it before each request.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.ui.widget.ErrorView;
import com.selbemex.library.ui.widget.refreshlayout.RefreshLayout;
import com.selbemex.library.util.image.ImageLoader;
import com.selbemex.library.util.image.RoundedCornersTransformation;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;

import java.text.DecimalFormat;
import java.util.List;

import lit.android.base.BaseActivity;
import lit.java.net.HttpRunnable2;

import org.greenrobot.eventbus.EventBus;

/**
 * My favourite stadiums, a page of the favourites list at a time: refresh reloads page 0 and
 * load-more asks for the next page.
 */
public class MySaveActivity extends BaseActivity {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.swipeLayout)
  RefreshLayout swipeLayout;
  /**
   * Rows are StadiumItemEntity objects rendered with the fragment_venue_item_top layout.
   */
  public BaseQuickAdapter<StadiumItemEntity, BaseViewHolder> adapter;
  /**
   * A page shorter than pageSize means the last page has been reached.
   */
  public int pageSize = 10;
  public int pageIndex = 0;
  /**
   * Empty view of the adapter, created in setupAdapter; its state is switched to loading before
   * requests and to 0 on failure.
   */
  private ErrorView statusLayout;

  /**
   * Changes the state only when it differs, so a request already shown as loading is not set
   * again.
   */
  private void showLoadingStatus() {
    if (statusLayout.getState() != 1) statusLayout.setState(1);
  }

  @Override protected void initArgs(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my_save);
    ButterKnife.bind(this);
  }

  @Override protected void initView() {
    setupAdapter();
    showLoadingStatus();
    loadData();
  }

  /**
   * Requests page pageIndex and casts the result to a list of StadiumItemEntity. Page 0 replaces
   * the rows and later pages append. For example, 7 items with pageSize 10 ends load-more, while
   * 10 items lets another page be requested.
   */
  public void loadData() {
    AppInfoInvoker.instance.getCollects(pageIndex, this, new HttpRunnable2() {
      @Override public void onFail(Exception e) {
        super.onFail(e);
        statusLayout.setState(0);
        // Marks the pending load-more as failed so the adapter stops waiting for it.
        adapter.loadMoreFail();
      }

      // Re-enables pull-to-refresh, which onLoadMoreRequested turned off.
      @Override public void onFinally() {
        swipeLayout.setRefreshing(false);
        swipeLayout.setEnabled(true);
      }

      @Override public void onSuccess(Object dt) {
        List<StadiumItemEntity> items = (List<StadiumItemEntity>) dt;
        if (pageIndex == 0) {
          adapter.setNewData(items);
        } else {
          adapter.addData(items);
        }
        if (items.size() < pageSize) {
          adapter.loadMoreEnd();
        } else {
          adapter.loadMoreComplete();
        }
      }
    });
  }

  @OnClick(R.id.back) public void onClick() {
    finish();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void initListener() {

  }

  public void setupAdapter() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerview.setLayoutManager(layoutManager);
    adapter = new BaseQuickAdapter<StadiumItemEntity, BaseViewHolder>(R.layout.fragment_venue_item_top, null) {
      @Override
      protected void convert(BaseViewHolder helper, StadiumItemEntity stadiumItemEntity) {
        // Binds one row: name, address, a price of ￥ followed by getMinPrice() divided by 100, the
        // distance in the same m/Km form as the map panel, and the tag label.
        DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
        helper.setText(R.id.venue_name_top, stadiumItemEntity.getStadiumName())
            .setText(R.id.venue_adr_top, stadiumItemEntity.getAddress())
            .setText(R.id.venue_grade_tops, "￥" + stadiumItemEntity.getMinPrice() / 100)
            .setText(R.id.venue_range_top,
                stadiumItemEntity.getDistance() > 1000 ? decimalFormat.format(stadiumItemEntity.getDistance() / 1000.0) + " Km"
                    : stadiumItemEntity.getDistance() + " m")
            .setText(R.id.has_car_top, stadiumItemEntity.getTagLabel());
        ImageView image = helper.getView(R.id.photo);
        // Loads the first image only when the list is non-empty and its URL is non-blank,
        // appending a fixed query string and rounding the corners by 5; any other case shows the
        // default picture.
        if (stadiumItemEntity.getImageList() != null
            && stadiumItemEntity.getImageList().size() > 0
            && !TextUtils.isEmpty(stadiumItemEntity.getImageList().get(0).getImageUrl())) {
          Glide.with(MySaveActivity.this)
              .load(stadiumItemEntity.getImageList().get(0).getImageUrl() + "?imageView2/0/w/300/h/200")
              .transform(new RoundedCornersTransformation(MySaveActivity.this, 5))
              .error(R.drawable.default_bg_02)
              .placeholder(R.drawable.default_bg_02)
              .into((ImageView) helper.getView(R.id.photo));
        } else {
          ImageLoader.load(MySaveActivity.this, R.drawable.default_bg_02, image);
        }
        // The grade view is always hidden in this list.
        helper.getView(R.id.venue_grade_top).setVisibility(View.GONE);
      }
    };

    recyclerview.setAdapter(adapter);
    statusLayout = ErrorView.create(this);
    // The status view appears while the adapter has no rows.
    adapter.setEmptyView(statusLayout);
    statusLayout.setOnErrorClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
    recyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        StadiumItemEntity stadiumItemEntity = MySaveActivity.this.adapter.getItem(position);
        // Posts the tapped stadium as a sticky event, the type MapActivity subscribes to with
        // sticky delivery. It then opens the ticket screen when bookMode is 2 and the info screen
        // otherwise.
        EventBus.getDefault().postSticky(stadiumItemEntity);
        Intent intent = new Intent(MySaveActivity.this, stadiumItemEntity.getBookMode() == 2 ? StadiumTicketActivity.class : StadiumInfoActivity.class);
        intent.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.COLLECT.getValue());
        intent.putExtra("stadium_item_info_vo", StadiumInfoVO.getVO(stadiumItemEntity));
        startActivity(intent);
      }
    });
    swipeLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Resetting to page 0 makes onSuccess replace the rows instead of appending.
        MySaveActivity.this.pageIndex = 0;
        swipeLayout.setEnabled(true);
        showLoadingStatus();
        loadData();
      }
    });

    // Load-more is requested once 3 rows remain before the end of the list.
    adapter.setPreLoadNumber(3);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        pageIndex++;
        // While loading more, pull-to-refresh is stopped and disabled so the two cannot run at
        // once; the load's end turns it back on.
        swipeLayout.setRefreshing(false);
        swipeLayout.setEnabled(false);
        showLoadingStatus();
        loadData();
      }
    });
  }
}
