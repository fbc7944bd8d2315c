/*
 * Drives a resend label for an SMS code. start disables the TextView from the given SmsCodeView
 * and runs a countdown with one-second ticks, each writing the seconds left into that TextView. On
 * finish it re-enables the view with retry text. The constructor checks once that the view is not
 * null.
 */
package com.dallerio.woyaoyundong.view.countdown;

import java.util.Locale;

/**
 * 验证码view倒计时
 */
public class SmsCodeCountdown {

  private int seconds;
  private TextCountdownTimer timer;
  private SmsCodeView codeView;

  public SmsCodeCountdown(SmsCodeView codeView, int seconds) {
    verifyCodeView(codeView);
    this.codeView = codeView;
    this.seconds = seconds;
    // Converts seconds to milliseconds and ticks every 1000 ms.
    this.timer = new TextCountdownTimer(seconds * 1000, 1000);
  }

  private void verifyCodeView(SmsCodeView codeView) {
    if (codeView.getSmsCodeView() == null) {
      throw new RuntimeException(
          "倒计时的textView不能为null,请实现 @IVerificationCodeView 的 getSmsCodeView() 方法");
    }
  }

  public CountdownTimer start() {
    // A zero or negative length is rejected here, where CountdownTimer would instead finish at
    // once.
    if (seconds <= 0 || timer == null) {
      throw new RuntimeException("倒计时总时间不能小于0秒");
    }
    codeView.getSmsCodeView().setEnabled(false);
    return timer.start();
  }

  private class TextCountdownTimer extends CountdownTimer {

    public TextCountdownTimer(long millisInFuture, long countdownInterval) {
      super(millisInFuture, countdownInterval);
    }


    @Override
    public void onFinish() {
      codeView.getSmsCodeView().setEnabled(true);
      codeView.getSmsCodeView().setText("重获验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division floors, so a 60-second run usually shows 59 first; no tick runs under
      // 1000 ms left, so the last number shown is 1.
      codeView.getSmsCodeView().setText(
          String.format(Locale.US, "重新获取 (%d)", millisUntilFinished / 1000));
    }
  }
}
