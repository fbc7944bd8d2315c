/*
 * Lists the user's coupons in a pull-to-refresh XListView that pages by offset. A sticky UseGift
 * event with pay set switches the screen into use mode. In use mode only "UNUSED" coupons are
 * requested, the choose bar is shown, and tapping an unused coupon writes its id and amount into
 * the pending UseGift, posts it sticky and closes the screen. initArgs binds the views and then
 * registers with EventBus. initView builds the adapter and, 50 ms later, auto-refreshes the list,
 * which reaches onRefresh and then loadCoupons. Each successful load replaces or appends rows and
 * advances offset.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.util.DateUtil;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.coupons.Coupon;
import com.dallerio.woyaoyundong.bean.eventbusbean.UseGift;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.view.StateView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lit.android.base.BaseActivity;
import lit.android.base.BaseListAdapter;
import lit.android.base.ViewHolder;
import lit.android.view.refresh.XListView;
import lit.java.net.HttpRunnable2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * offset counts the coupons already loaded and is sent as the start position of the next
     * request. It is reset to 0 on refresh and grows by each page's size on success.
     */
    int offset = 0;
    String statusFilter = "";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.listView)
    XListView listView;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.ifnone)
    LinearLayout ifnone;
    @BindView(R.id.isShowChoose)
    TextView isShowChoose;
    StateView emptyView;
    BaseListAdapter<Coupon> couponAdapter;
    /**
     * useMode is set only by useGift and controls both the request filter and whether rows respond
     * to taps.
     */
    boolean useMode;
    UseGift pendingGift; // 拟使用的礼券
    /**
     * coupons holds only the most recently loaded page, not the full list.
     */
    List<Coupon> coupons;
    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gif);
        ButterKnife.bind(this);
        // Registration comes after ButterKnife.bind because EventBus delivers any pending sticky
        // UseGift on register. useGift then touches isShowChoose immediately, so the view must
        // already be bound.
        EventBus.getDefault().register(this);
    }
    //初始化适配器，设置模块
    private void setupAdapter() {
        emptyView = new StateView(this);
        couponAdapter = new BaseListAdapter<Coupon>(this, new ArrayList<Coupon>(), R.layout.activity_gif_item) {
            @Override
            public void convert(final ViewHolder helper, final Coupon coupon) {
                // Only "UNUSED" coupons get the highlight colours. "USED" and every other status
                // are drawn grey.
                final int priceColor = coupon.status.equals("UNUSED") ? R.color.title_background : android.R.color.darker_gray;
                final int textColor = coupon.status.equals("UNUSED") ? android.R.color.secondary_text_dark : android.R.color.darker_gray;
                final int titleColor = coupon.status.equals("UNUSED") ? R.color.black : android.R.color.darker_gray;

                ((TextView)helper.findView(R.id.price)).setTextColor(GiftActivity.this.getResources().getColor(priceColor));
                ((TextView)helper.findView(R.id.price_Y)).setTextColor(GiftActivity.this.getResources().getColor(priceColor));
                ((TextView)helper.findView(R.id.has_day)).setTextColor(GiftActivity.this.getResources().getColor(priceColor));
                ((TextView)helper.findView(R.id.title)).setTextColor(GiftActivity.this.getResources().getColor(titleColor));
                ((TextView)helper.findView(R.id.time)).setTextColor(GiftActivity.this.getResources().getColor(textColor));
                ((TextView)helper.findView(R.id.text)).setTextColor(GiftActivity.this.getResources().getColor(textColor));

                // Any status other than "USED" or "UNUSED" is labelled expired.
                final String statusText = coupon.status.equals("USED") ? "已使用" : coupon.status.equals("UNUSED") ? "" : "已过期";

                if (coupon.status.equals("UNUSED")) {
                    helper.findView(R.id.gift_item_bg).setBackgroundResource(R.drawable.gift_bg_on);
                    // amount is divided by 100 with integer division, so 1050 shows as "10". The
                    // end date uses the first 10 characters of end_time, so end_time must be at
                    // least that long. The remaining-days label is the absolute day gap plus one,
                    // so a gap of 0 shows "还有1天过期".
                    helper
                        .setText(R.id.price, coupon.amount / 100 + "")
                        .setText(R.id.time, "有效期至:"+coupon.end_time.substring(0, 10))
                        .setText(R.id.has_day, "还有" + (Math.abs(DateUtil.daysSince("yyyy-MM-dd", coupon.end_time.substring(0, 10))) + 1)+"天过期")
                    ;

                    // Rows become tappable only in use mode, and only if the coupon is unused.
                    if (useMode)
                        helper.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // pendingGift is non-null here, because useGift assigns it before
                                // it sets useMode.
                                pendingGift.id = coupon.id;
                                pendingGift.price = coupon.amount;
                                pendingGift.isUse = true;
                                // The event is posted sticky so that a subscriber registering
                                // after this screen closes still receives the chosen coupon.
                                EventBus.getDefault().postSticky(pendingGift);
                                GiftActivity.this.finish();
                            }
                        });
                } else {
                    helper.findView(R.id.gift_item_bg).setBackgroundResource(R.drawable.gift_bg);
                    helper
                            .setText(R.id.price, coupon.amount / 100 + "")
                            .setText(R.id.time, "有效期至:"+coupon.end_time.substring(0, 10))
                            .setText(R.id.has_day, statusText);
                }
            }
        };

        listView.setAdapter(couponAdapter);
        // 设置互动方式为加载，下拉刷新
        listView.setPullRefreshEnable(true);
        // Pull-to-load and auto-load are both enabled, so reaching the bottom calls onLoadMore
        // without a manual pull.
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setFootMaxHeight(100);
        listView.setXListViewListener(this);

        // The empty text must be set before bindViews so that the state view shows it once the
        // list is empty.
        emptyView.emptyText = "暂时没有红包喔~";
        emptyView.bindViews(listView, ifnone, R.id.content_text);
    }

    @Override
    public void finishRefresh(XListView xListView) {
        // Both indicators are stopped whichever one started the load, because one finishRefresh
        // serves refresh and load-more alike.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getCurrentTime());
    }

    @Override
    protected void initView() {
        setupAdapter();
        loadDelayed();
    }

    @OnClick({R.id.back, R.id.isShowChoose})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.isShowChoose:{
                // A new UseGift with default fields is posted when the user leaves through the
                // choose bar instead of picking a coupon.
                EventBus.getDefault().postSticky(new UseGift());
                finish();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( pendingGift != null )
            pendingGift = null;
    }

    @Override
    protected void initListener() {}

    private String getCurrentTime() {
        // This produces the refresh time shown in the list header, for example "03-14 09:05".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        Date current = new Date();
        return format.format(current);
    }

    public void loadDelayed() {
        // new Handler() uses the current thread's looper, so autoRefresh runs on the UI thread
        // after initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.autoRefresh();
            }
        }, 50);
    }

    private void loadCoupons() {
        // In use mode the server is asked only for "UNUSED" coupons. An empty filter requests
        // every status.
        AppInfoInvoker.instance.getCoupons(offset, useMode ? "UNUSED" : "", this, new HttpRunnable2() {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                Logger.debug(e);
                // A failure switches the state view to its network-error state and leaves the
                // current rows in place.
                emptyView.updateState(StateView.networkErrorCode);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // onFinally stops the header and footer spinners on both success and failure.
                finishRefresh(listView);
            }

            @Override
            public void onSuccess(Object entity) throws ParseException {
                super.onSuccess(entity);

                Logger.debug(entity);
                coupons = (List<Coupon>) entity;
                // The state view receives this page's count, not the total loaded so far.
                emptyView.updateState(coupons.size());
                // With offset 0 the rows are replaced; otherwise the page is appended after the
                // existing rows.
                if (offset == 0)
                    couponAdapter.setData(coupons);
                else
                    couponAdapter.appendData(coupons);
                // For example, a first page of 10 sets offset to 10, and a second page of 10
                // raises it to 20.
                offset += coupons.size();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Adding 0 leaves offset unchanged, because onSuccess has already advanced it past the
        // loaded rows.
        offset += 0;
        loadCoupons();
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the next success replace the list instead of appending to it.
        offset = 0;
        loadCoupons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void useGift(UseGift gift) {
        if (gift.pay) {
            isShowChoose.setVisibility(View.VISIBLE);
            pendingGift = gift;
            useMode = true;
        }
    }


}
