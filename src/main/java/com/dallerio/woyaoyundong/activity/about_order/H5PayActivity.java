/*
 * Pays for an order described by an H5OrderInfo that arrives as a sticky EventBus event when the
 * screen registers. pay sends orderNo, tenantId and amount to the match or the training pay
 * service, chosen by the order's H5ViewType. Within that service it calls the Alipay or the WeChat
 * Pay endpoint, chosen by the radio group. The returned payment string is handed to
 * WXPayEntryActivity, whose result decides whether this screen returns RESULT_OK or shows the
 * failure text.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.MatchPayService;
import com.dallerio.woyaoyundong.api.TrainPayService;
import com.dallerio.woyaoyundong.model.bean.H5OrderInfo;
import com.dallerio.woyaoyundong.model.bean.ParamsPayOrder;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.model.vo.enums.PayResult;
import com.dallerio.woyaoyundong.util.MoneyFormat;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Pays a match or training order made in H5 (sticky H5OrderInfo) by Alipay or WeChat Pay;
 * RESULT_OK once paid.
 */
public class H5PayActivity extends BaseActivity {

    private H5OrderInfo orderInfo;
    private PaymentType paymentType;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5_pay);
        // Registering delivers any sticky H5OrderInfo already posted, which fills orderInfo
        // through onDatas; initView depends on that having happened.
        EventBus.getDefault().register(this);
        pageName = "订单支付";
    }

    @Override
    protected void initView() {
        // No H5OrderInfo was posted before the screen opened, so there is nothing to pay.
        if (orderInfo == null) {
            showToast("非法参数");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.pay_amount)).setText("应付" + MoneyFormat.formatYuan(orderInfo.amount));
        final RadioGroup payMethod = findViewById(R.id.pay_method);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Any checked button other than rb_wx, including none checked, pays by Alipay.
        findViewById(R.id.pay_confirm).setOnClickListener(v ->
                pay(payMethod.getCheckedRadioButtonId() == R.id.rb_wx ? PaymentType.TENPAY : PaymentType.ALIPAY));
    }

    private void pay(final PaymentType type) {
        Map<String, String> body = new HashMap<>();
        body.put("orderNo", orderInfo.orderNo);
        body.put("tenantId", orderInfo.tenantId);
        // amount is sent in its plain string form, the same value shown above through MoneyFormat.
        body.put("amount", String.valueOf(orderInfo.amount));
        boolean alipay = type == PaymentType.ALIPAY;
        Observable<BaseResult<String>> call;
        // Both match view types use the match service; every other H5ViewType goes to
        // TrainPayService.
        if (orderInfo.h5Type == H5ViewType.T_MATCH || orderInfo.h5Type == H5ViewType.T_MY_MATCH) {
            MatchPayService service = ServiceFactory.getCachedService(MatchPayService.class);
            call = alipay ? service.alipayPay(body) : service.tenpayPay(body);
        } else {
            TrainPayService service = ServiceFactory.getCachedService(TrainPayService.class);
            call = alipay ? service.alipayPay(body) : service.tenpayPay(body);
        }
        showLoading("请稍候");
        // ResultFunc turns each BaseResult<String> into the String payload the subscriber
        // receives.
        call.map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String payInfo) {
                        ParamsPayOrder charge = new ParamsPayOrder();
                        charge.paymentType = type.getStatus();
                        charge.payReturnesult = payInfo;
                        // paymentType is recorded only once a payment string has come back.
                        paymentType = type;
                        startActivityForResult(WXPayEntryActivity.chargeIntent(H5PayActivity.this, charge, paymentType), 8);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 8, the code pay starts with, and only with RESULT_OK, are
        // read; any other result leaves the screen as it is.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            // A missing pay_result extra counts as FAIL, so only an explicit SUCCESS closes the
            // screen.
            int code = data.getIntExtra("pay_result", PayResult.FAIL.getStatus());
            if (code == PayResult.SUCCESS.getStatus()) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(PayResult.getText(code));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDatas(H5OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
