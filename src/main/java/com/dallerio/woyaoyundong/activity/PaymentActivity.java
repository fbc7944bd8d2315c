/*
 * Runs one payment for an order passed in the launch intent and reports the outcome back to the
 * caller. onCreate checks the order, then startPayment picks Alipay, WeChat or neither from the
 * order's payment type. Alipay runs its blocking call on an IO thread and handles the result on
 * the main thread. WeChat sends a request and keeps the activity open until the reply comes back
 * through onNewIntent and WeChatResultHandler. Every path ends in finishWithResult.
 */
package com.dallerio.woyaoyundong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.selbemex.library.util.JsonUtil;
import com.selbemex.library.util.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dallerio.woyaoyundong.model.bean.ParamsPayOrder;
import com.dallerio.woyaoyundong.model.vo.ALiPayResult;
import com.dallerio.woyaoyundong.model.vo.WeChatPayRequest;
import com.dallerio.woyaoyundong.model.vo.enums.PayResult;
import com.dallerio.woyaoyundong.v3.model.PaymentType;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PaymentActivity extends Activity {
  /**
   * Stores the order's payment type so onNewIntent can tell whether a WeChat reply is expected. It
   * stays 0 until startPayment runs.
   */
  private int paymentType = 0;
  /**
   * Kept together with wxApi so that onNewIntent can hand later intents to the same handler. Both
   * stay null unless the WeChat path got as far as creating them.
   */
  private WeChatResultHandler wxResultHandler;
  private IWXAPI wxApi;

  /**
   * A static nested class, so its link to the activity is only the explicit field set in the
   * constructor.
   */
  private static class WeChatResultHandler implements IWXAPIEventHandler {
    PaymentActivity activity;

    WeChatResultHandler(PaymentActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
      // Replies of other command types are ignored, and the activity stays open for them.
      if (activity != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
        PayResult payResult = PayResult.FAIL;
        // ERR_OK maps to SUCCESS and ERR_USER_CANCEL to CANCEL. Any other error code stays FAIL.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
          payResult = PayResult.SUCCESS;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
          payResult = PayResult.CANCEL;
        }
        activity.finishWithResult(payResult);
      }
    }
  }

  private ALiPayResult doAlipayPay(String charge, String description) {
    PayTask alipay = new PayTask(PaymentActivity.this);
    // payV2 blocks until the Alipay flow returns, which is why startPayment calls this off the
    // main thread.
    Map<String, String> result = alipay.payV2(charge, true);
    return new ALiPayResult(result);
  }

  private void startPayment(ParamsPayOrder charge) {
    paymentType = charge.paymentType;
    final String payInfo = charge.payReturnesult;
    if (charge.paymentType == PaymentType.ALIPAY.getStatus()) {
      // The Alipay call runs on the IO scheduler and the result is observed on the main thread,
      // where finishWithResult runs. Any error goes to onPayError and finishes with FAIL.
      Observable
          .just(payInfo)
          .map(s -> doAlipayPay(payInfo, s))
          .subscribeOn(Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new Action1<ALiPayResult>() {
            @Override public void call(ALiPayResult result) {
              PayResult payResult = PayResult.FAIL;
              final String resultStatus = result.getResultStatus();

              // Result status "9000" gives SUCCESS and "6001" gives CANCEL. Any other status,
              // including null, gives FAIL.
              if (TextUtils.equals(resultStatus, "9000")) {
                payResult = PayResult.SUCCESS;
              } else if (TextUtils.equals(resultStatus, "6001")) {
                payResult = PayResult.CANCEL;
              }

              finishWithResult(payResult);
            }
          }, this::onPayError);
    } else if (charge.paymentType == PaymentType.TENPAY.getStatus()) {
      PayResult payResult = PayResult.FAIL;
      try {
        WeChatPayRequest wxRequest = JsonUtil.fromJson(payInfo, WeChatPayRequest.class);

        if (wxResultHandler == null) {
          wxResultHandler = new WeChatResultHandler(this);
        }

        wxApi = WXAPIFactory.createWXAPI(this, wxRequest.appId);
        // Passes the launch intent through the handler. This only finishes the activity if that
        // intent already holds a pay response.
        wxApi.handleIntent(this.getIntent(), wxResultHandler);
        wxApi.registerApp(wxRequest.appId);

        PayReq request = new PayReq();
        request.appId = wxRequest.appId;
        request.partnerId = wxRequest.partnerId;
        request.prepayId = wxRequest.prepayId;
        request.nonceStr = wxRequest.nonceStr;
        request.timeStamp = wxRequest.timeStamp;
        request.packageValue = wxRequest.packageX;
        request.sign = wxRequest.sign;

        // When sendReq returns true the method returns without finishing. The result arrives later
        // through onNewIntent. When it returns false the activity finishes at once with CALL_FAIL.
        boolean ok = wxApi.sendReq(request);
        if (!ok) {
          payResult = PayResult.CALL_FAIL;
          finishWithResult(payResult);
        }
        return;
      } catch (Exception e) {
        // any failure finishes with FAIL below
        payResult = PayResult.FAIL;
      }

      finishWithResult(payResult);
    } else {
      finishWithResult(PayResult.INVALID);
    }
  }

  /**
   * The activity result is always RESULT_OK, so the caller must read the "pay_result" extra to
   * learn the outcome.
   */
  private void finishWithResult(PayResult result) {
    Intent intent = new Intent();
    intent.putExtra("pay_result", result.getStatus());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  private void onPayError(Throwable t) {
    finishWithResult(PayResult.FAIL);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final ParamsPayOrder charge = getIntent().getParcelableExtra(
        "com.dallerio.woyaoyundong.activity.PaymentActivity.CHARGE");
    // A missing order, or one with empty pay info, finishes with INVALID before any payment SDK is
    // touched.
    if (charge == null || TextUtils.isEmpty(charge.payReturnesult)) {
      finishWithResult(PayResult.INVALID);
    } else {
      startPayment(charge);
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.log(intent);
    // Intents that arrive for an Alipay order or before startPayment are only logged. Setting the
    // intent first makes getIntent return the reply, which is then handed to the handler.
    if (paymentType == PaymentType.TENPAY.getStatus()) {
      // 只有微信支付通过这个方法来获取支付结果
      setIntent(intent);
      if (wxApi != null && wxResultHandler != null) {
        wxApi.handleIntent(getIntent(), wxResultHandler);
      }
    }
  }
}
