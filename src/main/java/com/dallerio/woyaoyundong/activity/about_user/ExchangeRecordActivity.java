/*
 * Shows the user's paged exchange records from AppInfoInvoker.getExchangeRecords, replacing the
 * rows on page 0 and appending them on later pages. initArgs sets and binds the layout. initView
 * builds the adapter and the XListView and loads the first page. onRefresh resets pageIndex to 0
 * and onLoadMore advances it before calling loadRecords. Each reply's row count goes to StateView,
 * which is bound to the list and the ifnone layout.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.util.JsonUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.integral.IntegralRecord;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.view.StateView;

import java.text.ParseException;
import java.util.ArrayList;

import lit.android.base.BaseActivity;
import lit.android.base.BaseListAdapter;
import lit.android.base.ViewHolder;
import lit.android.net.HttpRunnable_PopLoadingDialog;
import lit.android.view.refresh.XListView;

public class ExchangeRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    XListView list;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.ifnone)
    LinearLayout ifnone;
    BaseListAdapter<IntegralRecord.ContentEntity> adapter;
    StateView statusView;
    /**
     * Defaults to 0, so the first load from initView replaces the list. loadRecords reads it when
     * the reply arrives to choose between setting and appending rows.
     */
    int pageIndex;

    private void loadRecords() {
        AppInfoInvoker.instance.getExchangeRecords(pageIndex, this, new HttpRunnable_PopLoadingDialog(this, "数据加载中...") {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageIndex > 0) pageIndex -= 1;
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Ends the list's pull or load indicator in the finally hook rather than in each
                // outcome handler.
                finishRefresh(list);
            }

            @Override
            public void onSuccess(Object o) throws ParseException {
                super.onSuccess(o);
                IntegralRecord record = JsonUtil.fromJson(o.toString(), IntegralRecord.class);
                // pageIndex is read at reply time, so a refresh or load-more started while a
                // request is pending changes which branch this reply takes.
                if (pageIndex == 0) {
                    adapter.setData(record.getContent());
                } else {
                    adapter.appendData(record.getContent());
                }
                // getContent must not be null, or this call and the adapter calls above throw
                // NullPointerException. An empty page still passes 0.
                statusView.updateState(record.getContent().size());
            }
        });
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchangerecord);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        statusView = new StateView(this);
        adapter = new BaseListAdapter<IntegralRecord.ContentEntity>(this,
                new ArrayList<IntegralRecord.ContentEntity>(),
                R.layout.activity_exchangerecord_item) {
            @Override
            public void convert(ViewHolder holder, IntegralRecord.ContentEntity entity) {
                // Each row needs a non-null getProduct() and exchange date. The date's dashes are
                // shown as dots, so yyyy-MM-dd becomes yyyy.MM.dd.
                holder
                        .setText(R.id.name, entity.getProduct().getProduct_name())
                        .setText(R.id.integral, entity.getProduct().getPoint_price())
                        .setText(R.id.time, "兑换日期:" + entity.getExchange_date().replace("-", "."))
                        .setText(R.id.money, entity.getProduct().getProduct_price());
            }
        };
        list.setAdapter(adapter);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setAutoLoadEnable(true);
        list.setFootMaxHeight(80);
        list.setXListViewListener(this);
        // StateView is bound to the list, the ifnone layout and the content_text id. Unlike the
        // card-points screen, no retry listener is registered, since initListener is empty.
        statusView.bindViews(list, ifnone, R.id.content_text);
        loadRecords();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.back})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        // pageIndex goes up before the request and is reverted when the request fails.
        pageIndex += 1;
        loadRecords();
    }
}
