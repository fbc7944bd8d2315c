package com.dallerio.woyaoyundong.wxapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dallerio.woyaoyundong.activity.PaymentActivity;
import com.dallerio.woyaoyundong.model.bean.ParamsPayOrder;
import com.dallerio.woyaoyundong.v3.model.PaymentType;

/**
 * The payment runner under the name the WeChat SDK returns pay results to.
 */
public class WXPayEntryActivity extends PaymentActivity {

    /** Runs a charge as PayActivity starts it: this class under the app's package, the charge and its payment type. */
    public static Intent chargeIntent(Context context, ParamsPayOrder charge, PaymentType type) {
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        // Built from the app's package name, so it resolves only when that equals this code's
        // package, com.dallerio.woyaoyundong.
        intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
        intent.putExtra("com.dallerio.woyaoyundong.activity.PaymentActivity.CHARGE", charge);
        // PaymentType is an enum, so it goes into the intent as a Serializable.
        intent.putExtra("payment_type", type);
        return intent;
    }
}
