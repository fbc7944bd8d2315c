package com.dallerio.woyaoyundong.wxapi;

import com.dallerio.woyaoyundong.activity.PaymentActivity;

/**
 * The payment runner under the name the WeChat SDK returns pay results to.
 */
public class WXPayEntryActivity extends PaymentActivity {
}
