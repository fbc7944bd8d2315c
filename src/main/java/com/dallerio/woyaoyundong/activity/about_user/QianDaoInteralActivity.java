/*
 * Lists the user's sign-in records by date and value and shows the sign-in integral total, reusing
 * the order-integral layout with its own title. initView starts two independent requests:
 * getCredits for the total and loadSignRecords for the list, so either may finish first. Refresh,
 * load-more and StateView's retry all reach loadSignRecords, which only reloads the list and never
 * the total.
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
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.QueryQianDao;
import com.dallerio.woyaoyundong.bean.integral.AllIntegralBean;
import com.dallerio.woyaoyundong.view.StateView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;
import lit.android.base.BaseListAdapter;
import lit.android.base.ViewHolder;
import lit.android.net.HttpRunnable_PopLoadingDialog;
import lit.android.view.refresh.XListView;
import lit.java.net.HttpRunnable2;

public class QianDaoInteralActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.listView)
    XListView list;
    @BindView(R.id.ifnone)
    LinearLayout ifnone;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.tv_total)
    TextView interalSum;

    /**
     * The last list parsed by loadSignRecords, replaced on every successful load.
     */
    List<QueryQianDao> signRecords;
    /**
     * The parsed credits response; only its sign integral is shown.
     */
    private AllIntegralBean integralInfo;

    BaseListAdapter adapter;
    public StateView stateView;

    public Handler handler = new Handler();

    public int pageIndex = 0;

    //点击响应
    @OnClick({R.id.back})
    void onclick(View view)
    {
        if (view.getId() == R.id.back)
        {
            finish();
        }
    }


    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_order_integral);
        ButterKnife.bind(this);
        // Runs after bind so the title field is set, replacing the shared layout's title for this
        // screen.
        title.setText("签到积分");
    }

    @Override
    protected void initView() {
        stateView = new StateView(this);
        adapter = new BaseListAdapter<QueryQianDao>(this,
                new ArrayList<QueryQianDao>(),
                R.layout.activity_qiaodao_item) {
            @Override
            public void convert(ViewHolder holder, QueryQianDao bean) {
                holder.getView().setBackgroundColor(QianDaoInteralActivity.this.getResources().getColor(R.color.white));
                holder.setText(R.id.date, bean.getSign_date());
                // A point value of 3 shows as +3.
                holder.setText(R.id.interal, "+"+bean.getPoint());
            }
        };
        list.setAdapter(adapter);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setAutoLoadEnable(true);
        list.setFootMaxHeight(80);
        list.setXListViewListener(this);

        stateView.bindViews(list, ifnone, R.id.content_text);

        // This request shows a loading dialog and a failure toast. loadSignRecords adds no toast
        // on failure.
        AppInfoInvoker.instance.getCredits(this,
                new HttpRunnable_PopLoadingDialog(this, "数据加载中...") {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        showToast("数据获取失败");
                    }

                    @Override
                    public void onSuccess(Object obj) throws ParseException {
                        super.onSuccess(obj);
                        integralInfo = JsonUtil.fromJson(obj.toString(), AllIntegralBean.class);
                        // Appending "" passes the total as text, so a numeric value is not taken
                        // for a string resource ID by setText.
                        interalSum.setText(integralInfo.getSign_integral()+"");
                    }
                });

        loadSignRecords();

    }

    @Override
    protected void initListener() {
        stateView.setDataChangeAginListener(new StateView.DataChangeListener() {
            @Override
            public void onDataChangeAgain(View v) {
                stateView.setIsFirst(true);
                reloadDelayed();
            }
        });
    }

    /**
     * Stops the refresh indicator and reloads the list 50 ms later.
     */
    public void reloadDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.stopRefresh();//载入完成
                loadSignRecords();
            }
        }, 50);
    }

    public void loadSignRecords() {
        AppInfoInvoker.instance.getSignList(this, new HttpRunnable2() {
            @Override
            public void onFail(Exception e) {
                // Only the base failure handling runs; no message is shown here.
                super.onFail(e);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Runs on every outcome. After a success the indicator was already stopped at the
                // end of onSuccess, so it is stopped twice.
                finishRefresh(list);
            }

            @Override
            public void onSuccess(Object obj) throws ParseException {
                super.onSuccess(obj);
                // The response is parsed as a JSON array of QueryQianDao.
                signRecords = JsonUtil.listFromJson(obj.toString(), QueryQianDao.class);
               // Page 0 replaces the rows and later pages append. The sign list has no pages, so
               // loading more stays on page 0 and reloads it.
               if(pageIndex ==0){
                   adapter.setData(signRecords);
               }else {
                   adapter.appendData(signRecords);
               }
                finishRefresh(list);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        //调用获取积分
        loadSignRecords();
    }

    @Override
    public void onLoadMore() {
        pageIndex = 0;
        //调用获取积分
        loadSignRecords();
    }

}
