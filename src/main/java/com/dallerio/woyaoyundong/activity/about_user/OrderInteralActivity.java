/*
 * Lists the integral records earned from orders, one row per record with venue image, name,
 * category, address, integral and date, and shows the total above the list. initView builds the
 * adapter, hooks the XListView's refresh and load-more callbacks to this activity, and starts
 * loadOrders. A pull, a load-more and StateView's retry each lead back to loadOrders. Each
 * successful response sets the total and the rows from the same payload.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selbemex.library.util.DateUtil;
import com.selbemex.library.util.JsonUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.integral.OrderIntegralBean;
import com.dallerio.woyaoyundong.bean.integral.OrderIntegralBeanAll;
import com.dallerio.woyaoyundong.view.StateView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lit.android.base.BaseActivity;
import lit.android.base.BaseListAdapter;
import lit.android.base.ViewHolder;
import lit.android.net.HttpRunnable_PopLoadingDialog;
import lit.android.view.refresh.XListView;

public class OrderInteralActivity extends BaseActivity implements XListView.IXListViewListener {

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
    TextView tvTotal;

    BaseListAdapter adapter;
    public StateView stateView;

    /**
     * Main-thread handler, used only for the 50 ms delayed reload.
     */
    public Handler handler = new Handler();

    /**
     * This stays 0: loadOrders never sends it, so each request fetches the same first page, and
     * loading more reloads that page in place of the rows.
     */
    public int pageIndex = 0;

    //点击响应
    @OnClick({R.id.back})
    void onclick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_order_integral);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // initListener registers a listener on this object, so it depends on initView having run
        // first.
        stateView = new StateView(this);
        adapter = new BaseListAdapter<OrderIntegralBean>(this,
                new ArrayList<OrderIntegralBean>(),
                R.layout.item_order_integral) {
            @Override
            public void convert(ViewHolder holder, OrderIntegralBean bean) {
                ImageView icon = holder.findView(R.id.photo);
                Glide.with(OrderInteralActivity.this)
                        .load(bean.getStadium_img()) // 请求的链接
                        .placeholder(R.drawable.changs) // 等待加载的默认图片
                        .error(R.drawable.changs) // 加载出错使用的图片
                        .into(icon);// 把图片设置到icon上面

                holder.setText(R.id.venue_name_top, bean.getStadium_name());
                holder.setText(R.id.tv_project, bean.getCategory_name());
                holder.setText(R.id.tv_address, bean.getStadium_address());
                // An integral of 5 shows as +5.
                holder.setText(R.id.tv_intera_number, "+" + bean.getIntegral());
                try {
                    // The date is the text before the first T, parsed as yyyy-MM-dd and shown as
                    // MM-dd. An empty value, or any split or parse failure, leaves the cell blank
                    // instead of breaking the row.
                    if (!TextUtils.isEmpty(bean.getActivity_time())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date parse = sdf.parse(bean.getActivity_time().split("T")[0]);
                        holder.setText(R.id.tv_time, DateUtil.formatTime("MM-dd", parse.getTime()));
                    } else {
                        holder.setText(R.id.tv_time, "");
                    }
                } catch (Exception e) {
                    holder.setText(R.id.tv_time, "");
                }
            }
        };
        list.setAdapter(adapter);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setAutoLoadEnable(true);
        list.setFootMaxHeight(80);
        // Pull-to-refresh and load-more reach onRefresh and onLoadMore through this listener.
        list.setXListViewListener(this);

        stateView.bindViews(list, ifnone, R.id.content_text);

        loadOrders();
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

    public void reloadDelayed() {
        // The reload runs 50 ms later on the main thread, after the refresh indicator is stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.stopRefresh();//载入完成
                loadOrders();
            }
        }, 50);
    }

    public void loadOrders() {
            // The request shows a loading dialog. super.onFail keeps the base runnable's failure
            // handling and adds a toast.
            AppInfoInvoker.instance.getOrders(this,
                new HttpRunnable_PopLoadingDialog(this, "数据加载中..") {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        showToast("数据获取失败");
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                        // Success, an empty page or a failure: the refresh or load-more indicator
                        // always stops.
                        finishRefresh(list);
                    }

                    @Override
                    public void onSuccess(Object obj) throws ParseException {
                        super.onSuccess(obj);
                        // The response text is parsed into OrderIntegralBeanAll. The total is set
                        // whether or not the list is empty.
                        OrderIntegralBeanAll bean = JsonUtil.fromJson(obj.toString(), OrderIntegralBeanAll.class);
                        // Appending "" turns the value into text, so a numeric total is not taken
                        // for a string resource ID by setText.
                        tvTotal.setText(bean.getTotal_integral()+"");
                        // A null or empty list counts as no data. The toast then shows on every
                        // such response, a pull-refresh included.
                        if (bean.getContent() != null && bean.getContent().size() > 0) {
                            if (pageIndex > 0) {
                                //上拉加载，继续添加数据
                                adapter.appendData(bean.getContent());
                            } else {
                                //下拉刷新
                                adapter.setData(bean.getContent());
                            }
                        } else {
                            // An empty first page clears the earlier rows.
                            if (pageIndex == 0) adapter.setData(new ArrayList<OrderIntegralBean>());
                            showToast("没有更多数据了");
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before reloading, so the response replaces the rows.
        pageIndex = 0;
        //调用获取积分
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        pageIndex = 0;
        //调用获取积分
        loadOrders();
    }
}
