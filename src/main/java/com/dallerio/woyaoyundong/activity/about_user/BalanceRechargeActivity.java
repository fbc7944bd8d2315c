/*
 * Turns the typed amount into whole cents and asks StadiumService to create a recharge with that
 * amount and the chosen payment type. The returned payment parameters go to WXPayEntryActivity.
 * When that screen reports success, a toast confirms the top-up and the screen closes; any other
 * pay_result shows its text, and the user can try again.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.util.view.EditTextUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.entity.RechargeEntity;
import com.dallerio.woyaoyundong.model.vo.enums.PayResult;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.wxapi.WXPayEntryActivity;

import lit.android.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tops up the account balance by Alipay or WeChat Pay.
 */
public class BalanceRechargeActivity extends BaseActivity {

    private EditText amount;
    private RadioGroup payMethod;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_recharge);
        pageName = "余额充值";
    }

    @Override
    protected void initView() {
        amount = findViewById(R.id.recharge_amount);
        payMethod = findViewById(R.id.pay_method);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pay_confirm).setOnClickListener(v -> recharge());
    }

    private void recharge() {
        if (EditTextUtil.checkEmpty(amount, "请输入充值金额")) return;
        long cents;
        try {
            // Rounds to the nearest cent: "12.5" gives 1250, and "0.004" gives 0, which is refused
            // below.
            cents = Math.round(Double.parseDouble(EditTextUtil.getText(amount)) * 100);
        } catch (NumberFormatException e) {
            // Text that is not a number falls through to 0, so the single check below rejects it.
            cents = 0;
        }
        // Zero and negative amounts are rejected, so "-3" and "0" never reach the server.
        if (cents <= 0) {
            EditTextUtil.showError(amount, "请输入正确的金额");
            return;
        }
        // Anything but rb_wx checked, including nothing checked, selects Alipay.
        final PaymentType type = payMethod.getCheckedRadioButtonId() == R.id.rb_wx ? PaymentType.TENPAY : PaymentType.ALIPAY;
        JSONObject jo = new JSONObject();
        try {
            // amount goes out in cents as a number, and paymentType as the type's status code.
            jo.put("amount", cents);
            jo.put("paymentType", type.getStatus());
        } catch (JSONException e) {
            showToast("非法参数!");
            return;
        }
        showLoading("请稍候");
        ServiceFactory.getCachedService(StadiumService.class)
                .rechargeCard(jo)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<RechargeEntity>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(RechargeEntity o) {
                        // type is final and captured here, so the pay screen uses the method
                        // chosen when the request was made, even if the radio changes meanwhile.
                        startActivityForResult(WXPayEntryActivity.chargeIntent(BalanceRechargeActivity.this, o.paramsPayOrder, type), 8);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == RESULT_OK) {
            // pay_result defaults to FAIL, so a result without it is treated as a failed payment.
            int code = data.getIntExtra("pay_result", PayResult.FAIL.getStatus());
            if (code == PayResult.SUCCESS.getStatus()) {
                showToast("充值成功");
                finish();
            } else {
                showToast(PayResult.getText(code));
            }
        }
    }
}
