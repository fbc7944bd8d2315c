/*
 * Supplies the TextView that SmsCodeCountdown disables and relabels.
 */
package com.dallerio.woyaoyundong.view.countdown;

import android.widget.TextView;

/**
 * 定义当前view中获取验证码的展示view,一般为textview,如倒计时的textView
 */
public interface SmsCodeView {

  TextView getSmsCodeView();
}
