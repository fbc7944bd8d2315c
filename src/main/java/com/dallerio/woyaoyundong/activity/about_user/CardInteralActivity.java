/*
 * Shows a paged list of check-in point entries and a points total, loaded from
 * AppInfoInvoker.getIntegralTime. initArgs sets and binds the layout. initView builds the icon
 * lookup, the adapter and the XListView, then loads page 0. Pull-to-refresh resets pageIndex to 0
 * and load-more advances it. Each reply shows the total, replaces the rows on page 0 or appends
 * them on later pages, and passes its row count to StateView. pageIndex is the shared state
 * between the list callbacks and loadData's reply.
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

import com.selbemex.library.util.JsonUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.integral.CardIntegralBean;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.view.StateView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lit.android.base.BaseActivity;
import lit.android.base.BaseListAdapter;
import lit.android.base.ViewHolder;
import lit.android.net.HttpRunnable_PopLoadingDialog;
import lit.android.view.refresh.XListView;

public class CardInteralActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.listView)
    XListView list;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.ifnone)
    LinearLayout ifnone;
    @BindView(R.id.tv_total)
    TextView interalSum;      //总积分
    BaseListAdapter<CardIntegralBean.ContentEntity> adapter;
    public StateView statusView;
    public Handler handler = new Handler();
    /**
     * Zero-based page that the next loadData asks for. 0 makes the reply replace the rows instead
     * of appending, and onFail only rolls back values above 0.
     */
    public int pageIndex = 0;
    /**
     * Parallel to categoryIds: iconResIds[i] is the icon for categoryIds[i], so both arrays must
     * keep the same length and order.
     */
    private int[] iconResIds = {R.drawable.wq1, R.drawable.ymq1, R.drawable.zq1, R.drawable.ppq1, R.drawable.lq1, R.drawable.zhq1, R.drawable.lb1, R.drawable.sj, R.drawable.py1, R.drawable.yy1};
    /**
     * Ids are strings because rows are looked up with entity.category_id + "", which turns any id
     * type into its text form.
     */
    private String[] categoryIds = {"1", "2", "23", "21", "61", "83", "124", "103", "82", "84"};
    /**
     * Filled once by initIconMap. An id not present gives null, and setImage is then called with
     * R.drawable.qt1 as its last argument.
     */
    Map<String, Integer> iconMap = new HashMap<>();

    /**
     * Pairs the arrays by index. If iconResIds were shorter than categoryIds, this loop would
     * throw ArrayIndexOutOfBoundsException.
     */
    private void initIconMap() {
        for (int i = 0; i < categoryIds.length; i++) {
            iconMap.put(categoryIds[i], iconResIds[i]);
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it.
        setContentView(R.layout.activity_order_integral);
        ButterKnife.bind(this);
        title.setText("打卡积分");
    }

    @Override
    protected void initView() {
        // The map must be filled before the adapter's first convert call reads it.
        initIconMap();
        statusView = new StateView(this);
        adapter = new BaseListAdapter<CardIntegralBean.ContentEntity>(this,
                new ArrayList<CardIntegralBean.ContentEntity>(), R.layout.activity_track_item) {
            @Override
            public void convert(ViewHolder holder, CardIntegralBean.ContentEntity entity) {
                holder.getView().setBackgroundColor(getResources().getColor(R.color.white));
                holder.findView(R.id.interal).setVisibility(View.VISIBLE);
                // The dian view shows only on the last row: with 5 rows, only position 4 equals
                // getCount() - 1.
                holder.findView(R.id.dian).setVisibility(position != getCount() - 1 ? View.GONE : View.VISIBLE);
                // activity_time is sliced at fixed offsets. For a value shaped yyyy-MM-dd
                // HH:mm..., substring(5, 10) is MM-dd, shown as MM.dd, and substring(11, 16) is
                // HH:mm. A value shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                holder.setText(R.id.date, entity.activity_time.substring(5, 10).replace("-", "."))
                        .setText(R.id.interal, "+" + entity.integral)
                        .setText(R.id.time, entity.activity_time.substring(11, 16))
                        .setText(R.id.venue, entity.stadium_name)
                        .setText(R.id.activity, entity.category_name)
                        .setImage(CardInteralActivity.this, R.id.icon, iconMap.get(entity.category_id + ""), R.drawable.qt1);
            }
        };
        list.setAdapter(adapter);
        // With refresh and auto load-more enabled, loadData is entered from the initial call,
        // retryLoad, onRefresh and onLoadMore.
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setAutoLoadEnable(true);
        list.setFootMaxHeight(80);
        list.setXListViewListener(this);
        statusView.bindViews(list, ifnone, R.id.content_text);
        // pageIndex is still 0 here, so this first reply replaces the adapter's empty list.
        loadData();
    }

    @OnClick({R.id.back})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        // StateView calls this when it asks for a reload; setIsFirst(true) is set before the retry
        // starts.
        statusView.setDataChangeAginListener(new StateView.DataChangeListener() {
            @Override
            public void onDataChangeAgain(View view) {
                statusView.setIsFirst(true);
                retryLoad();
            }
        });
    }

    /**
     * Posts the reload 50 ms later on the main-thread Handler and resets the list's refresh state
     * first. pageIndex is not touched, so it reloads whichever page pageIndex holds at that
     * moment.
     */
    public void retryLoad() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                list.resetRefresh();
                loadData();
            }
        }, 50);
    }

    public void loadData() {
        AppInfoInvoker.instance.getIntegralTime(pageIndex, this, new HttpRunnable_PopLoadingDialog(this, "数据加载中...") {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageIndex > 0) pageIndex -= 1;
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Placed in onFinally rather than in onSuccess or onFail, so the list's pull or
                // load indicator is ended from one place.
                finishRefresh(list);
            }

            @Override
            public void onSuccess(Object o) throws ParseException {
                super.onSuccess(o);
                CardIntegralBean bean = JsonUtil.fromJson(o.toString(), CardIntegralBean.class);
                // Every page's reply overwrites the total, so it shows the value from the latest
                // response.
                interalSum.setText("" + bean.total_integral);
                // pageIndex is read when the reply arrives, not when the request was sent, so it
                // must not change while a request is pending.
                if (pageIndex == 0) {
                    adapter.setData(bean.content);

                } else {
                    adapter.appendData(bean.content);
                }
                // bean.content must not be null, or this call and the adapter calls above throw
                // NullPointerException. An empty page passes 0.
                statusView.updateState(bean.content.size());
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // pageIndex goes up before the request and is rolled back if the request fails.
        pageIndex += 1;
        loadData();
    }
}
