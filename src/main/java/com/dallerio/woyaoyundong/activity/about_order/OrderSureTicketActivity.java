/*
 * Confirmation screen for buying stadium tickets. It lists each chosen ticket type with its count
 * and price, totals the cost and submits the order. The ticket map arrives as a sticky EventBus
 * event delivered during registration in initArgs, and the venue comes from the
 * "stadium_item_info_vo" extra. initView combines them into the CreateTicketOrder held in
 * ticketOrder. A throttled commit click runs submitOrder, which creates the order, reloads it by
 * id and passes the resulting OrderInfo to PayActivity as a sticky event.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.exception.BackendException;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.text.SpanUtils;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.entity.StadiumTicketEntity;
import com.dallerio.woyaoyundong.model.vo.CreateTicketOrder;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class OrderSureTicketActivity extends BaseActivity {
    @BindView(R.id.tv_tickets_stadium_name)
    TextView tvTicketsStadiumName;
    @BindView(R.id.tv_tickets_stadium_location)
    TextView tvTicketsStadiumLocation;
    @BindView(R.id.ll_tickets_order)
    LinearLayout llTicketsOrder;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_payment)
    LinearLayout llPayment;
    @BindColor(R.color.title_background)
    int titleBackground;
    StadiumInfoVO stadium;
    /**
     * Maps each chosen ticket type to its count.
     */
    Map<StadiumTicketEntity, Integer> tickets;

    /**
     * Sum of price × count in the units of the price field, which are shown divided by 100.
     */
    int totalPrice;
    private CreateTicketOrder ticketOrder;


    /**
     * After the order is created, this fetches the full order by its id, and that result is what
     * reaches onSuccess.
     */
    private static Observable payOrderRequest(OrderInfo orderInfo) {
        return ServiceFactory.getCachedService(OrderService.class).getOrderById(orderInfo.orderId)
                .map(new ResultFunc());

    }

    /**
     * Adapts the RxView click stream to submitOrder; the Void value is ignored.
     */
    private void onCommitClicked(Void aVoid) {
        submitOrder();
    }

    private void submitOrder() {
        // This stays null when initView returned early.
        if (ticketOrder == null) {
            finish();
            return;
        }
        // A signed-out user is sent to LoginActivity. If isAvailable is false, no request is made.
        if (AppInfoInvoker.instance.isLoggedIn()){
            if (!AppInfoInvoker.instance.isAvailable(this)){
                return;
            } else {
                showDefaultLoading();

                ServiceFactory.getCachedService(OrderService.class)
                        .createTicketOrder(ticketOrder)
                        .map(new ResultFunc<OrderInfo>())
                        .flatMap(OrderSureTicketActivity::payOrderRequest)
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<OrderInfo>(false) {
                            @Override
                            public void onSuccess(OrderInfo info) {
                                dismissLoading();
                                // Unlike the failure path, success sets no result before closing.
                                EventBus.getDefault().postSticky(info);
                                openActivity(PayActivity.class);
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                dismissLoading();
                                // Error 1080156 keeps this screen open and offers to open
                                // OrderListActivity on its last tab, while any other error closes
                                // it with RESULT_OK.
                                if (throwable instanceof BackendException && ((BackendException) throwable).getErrorCode() == 1080156) {
                                    AlertDialogs.showTwoButtonDialog(OrderSureTicketActivity.this,"提示","有未支付订单不能下单，是否去支付？","去支付", (dialog, which) -> {
                                        Intent intent = new Intent(OrderSureTicketActivity.this, OrderListActivity.class);
                                        intent.putExtra("order_unpay", true);
                                        startActivity(intent);
                                    },"取消",null);
                                } else {
                                    Toaster.showToast(throwable.getMessage());
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
            }
        } else {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activitv_ticket_order_sure);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    public void finish(View view) {
        finish();
    }

    @Override
    protected void initView() {
        stadium = getIntent().getParcelableExtra("stadium_item_info_vo");
        // tickets is null when no sticky map arrived or when the map was empty.
        if (stadium == null || TextUtils.isEmpty(stadium.getStadiumItemId()) || tickets == null) {
            finish();
            return;
        }
        tvTicketsStadiumName.setText(stadium.getFullName());
        tvTicketsStadiumLocation.setText(stadium.getStadiumAddress());

        ArrayList<CreateTicketOrder.OrderTicketBean> orderTicket = new ArrayList<>();

        for (Map.Entry<StadiumTicketEntity, Integer> entry : tickets.entrySet()) {
            View view = getLayoutInflater().inflate(R.layout.item_ticket_order_info, null);
            // The shared row layout also holds a QR code and a time row, and both are hidden on
            // this screen.
            view.findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
            StadiumTicketEntity key = entry.getKey();
            Integer value = entry.getValue();
            TextView tvName = view.findViewById(R.id.tv_ticket_order_name);
            TextView tvDescription = view.findViewById(R.id.tv_ticket_order_description);
            TextView tvPrice = view.findViewById(R.id.tv_ticket_order_price);
            TextView tvTime = view.findViewById(R.id.tv_ticket_order_time);

            tvTime.setVisibility(View.GONE);

            tvName.setText("项目: " + key.ticketName + " (" + value + "张)");
            tvDescription.setText("详情: 限定" + key.entranceBeginTime+"-"+key.entranceEndTime+"使用");
            // For a price of 2500 the text is "金额: 25.0元". lastIndexOf(" ") finds the space after
            // the colon, so the colour covers " 25.0元".
            String priceStr = "金额: " + key.price/100d + "元";
            int index = priceStr.lastIndexOf(" ");
            tvPrice.setText(SpanUtils.colorSpan(priceStr,index,priceStr.length(),titleBackground));

            llTicketsOrder.addView(view);
            // Integer total; two tickets at 2500 add 5000.
            totalPrice += key.price * value;

            orderTicket.add(new CreateTicketOrder.OrderTicketBean(key.id, value));


        }

        // A total of 5000 gives "总计￥50.0", and from "￥" to the end the text is sized at 18.
        String price = "总计￥" + totalPrice / 100d;

        SpannableString priceBold = SpanUtils.sizeSpan(price, price.lastIndexOf("￥"), price.length(), 18);
        tvPrice.setText(priceBold);
        // The user id comes from the current account.
        ticketOrder = new CreateTicketOrder(AccountManager.getInstance().getUserInfo().getUser().getId(), orderTicket);
    }

    /**
     * The default thread mode runs this while initArgs registers. An empty map finishes the screen
     * and leaves tickets null, so initView exits too.
     */
    @Subscribe(sticky = true)
    public void onOrder(Map<StadiumTicketEntity, Integer> tickets) {
        if (tickets.isEmpty()) {
            finish();
            return;
        }
        this.tickets = tickets;


    }

    @Override
    protected void initListener() {
        // throttleFirst lets the first click through and drops any further clicks within 1111 ms,
        // which keeps duplicate orders from being submitted.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCommit)
                .throttleFirst(1111L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCommitClicked);

    }
}
