/*
 * Confirmation screen for a venue booking before the order is created. The
 * CreateStadiumResourceOrder arrives as a sticky EventBus event on the main thread, delivered
 * while initArgs registers, so it is in place before initView reads it. The venue comes from the
 * "stadium_item_info_vo" extra. The pay button sends the order to OrderService and passes the
 * returned OrderInfo to PayActivity as a sticky event.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.exception.BackendException;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.DateUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单确认
 */
public class OrderSureActivity extends BaseActivity {
    /**
     * Set by the sticky subscriber, and the same object is sent to createStadiumOrder when pay is
     * tapped.
     */
    CreateStadiumResourceOrder order;
    @BindView(R.id.order_product)
    TextView orderProduct;
    @BindView(R.id.order_venue)
    TextView orderVenue;
    @BindView(R.id.order_adr)
    TextView orderAdr;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_info)
    TextView orderInfo;
    @BindView(R.id.pay)
    TextView pay;
    StadiumInfoVO stadium;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ordersure);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        pageName = "订单确认";
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCreateOrder(CreateStadiumResourceOrder order) {
        // finish() only schedules closing, so initView still runs. Its isFinishing() check is what
        // stops it after an empty detail list.
        this.order = order;
        if (order.getOrderDetailField().isEmpty()){
            finish();
        }
    }

    @Override
    protected void initView() {
        stadium = getIntent().getParcelableExtra("stadium_item_info_vo");
        if (stadium == null || TextUtils.isEmpty(stadium.getStadiumItemId()) || isFinishing()) {
            finish();
            return;
        }
        orderProduct.setText(TextUtils.isEmpty(stadium.getSportType()) ? stadium.getStadiumItemName() : stadium.getSportType());
        orderVenue.setText(stadium.getFullName());
        orderAdr.setText(stadium.getStadiumAddress());

        // The first detail's date stands for the whole order, so the code expects every detail to
        // share one day.
        String date = order.getOrderDetailField().get(0).getResourceDate();

        orderTime.setText(date);

        // For details 09:00–10:00 on field 3 and 10:00–11:00 on field 4, the text is the date and
        // weekday, then "09:00-10:00 3号场" and "10:00-11:00 4号场" on separate lines.
        StringBuilder info = new StringBuilder(date + " " + DateUtil.getWeekDay(date));
        for (CreateStadiumResourceOrder.OrderDetailFieldBean orderDetailFieldBean : order.getOrderDetailField()) {
            info.append("\n").append(orderDetailFieldBean.getBeginTime()).append("-").append(orderDetailFieldBean.getEndTime()).append(" ").append(orderDetailFieldBean.getFieldName()).append("号场");
        }

        orderInfo.setText(info.toString());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay:
                // Both callbacks dismiss this loading indicator first.
                showDefaultLoading();
                // ResultFunc unwraps the service result into an OrderInfo, and timeouts are
                // retried while this activity's lifecycle allows.
                ServiceFactory.getCachedService(OrderService.class)
                        .createStadiumOrder(order)
                        .map(new ResultFunc())
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<OrderInfo>(false) {
                            @Override
                            public void onSuccess(OrderInfo info) {
                                dismissLoading();
                                EventBus.getDefault().postSticky(info);
                                openActivity(PayActivity.class);
                                // RESULT_OK tells the caller an order was created before this
                                // screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                dismissLoading();
                                // For backend error 1080156 the screen stays open and a two-button
                                // dialog appears. Confirming opens OrderListActivity with
                                // "order_unpay" set, which lands on its last tab, and cancelling
                                // only closes the dialog.
                                if (throwable instanceof BackendException && ((BackendException) throwable).getErrorCode() == 1080156) {
                                    AlertDialogs.showTwoButtonDialog(OrderSureActivity.this,"提示","有未支付订单不能下单，是否去支付？","去支付", (dialog, which) -> {
                                        Intent intent = new Intent(OrderSureActivity.this, OrderListActivity.class);
                                        intent.putExtra("order_unpay", true);
                                        startActivity(intent);
                                    },"取消",null);
                                } else {
                                    // Any other failure also ends with RESULT_OK and closes the
                                    // screen after showing the message.
                                    Toaster.showToast(throwable.getMessage());
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
