/*
 * Runs account sign-up from a phone number, an SMS code and a password typed twice. onClick
 * handles the back, register and send-code views by id. Register checks the fields in a fixed
 * order, shows an error on the first one that fails, then posts a JSON body to
 * UserService.createUser. Send-code checks only the phone and asks AccountManager for an SMS code.
 * Both requests show a loading indicator that the subscriber's onFinally dismisses and use a
 * timeout retry tied to this activity. A successful code request starts a SmsCodeCountdown built
 * with 60, which is given this activity as its SmsCodeView.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.util.KeyboardUtil;
import com.selbemex.library.util.PrefsUtil;
import com.selbemex.library.util.ValidateUtils;
import com.selbemex.library.util.view.EditTextUtil;
import com.tendcloud.tenddata.TCAgent;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.vo.AuthInfo;
import com.dallerio.woyaoyundong.util.EventTracker;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.countdown.SmsCodeCountdown;
import com.dallerio.woyaoyundong.view.countdown.SmsCodeView;

import lit.android.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistertActivity extends BaseActivity implements SmsCodeView {
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.sendCode)
    Button sendCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.passwordAgin)
    EditText passwordAgin;
    @BindView(R.id.register)
    TextView register;
    private SmsCodeCountdown countDown;

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        pageName = "注册";
    }

    @OnClick({R.id.back, R.id.register, R.id.sendCode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                if (EditTextUtil.checkEmpty(phoneNum, "请输入手机号"))
                    return;
                if (!ValidateUtils.isMobileNumber(phoneNum.getText().toString().trim()))
                {
                    EditTextUtil.showError(phoneNum, "请输入正确的手机号");
                    return;
                }
                if (EditTextUtil.checkEmpty(code, "请输入验证码"))
                    return;
                // Codes and passwords shorter than 4 characters after trimming are rejected; no
                // upper limit is checked here.
                if (code.getText().toString().trim().length() < 4) {
                    EditTextUtil.showError(code, "请输入正确的验证码");
                    return;
                }
                if (EditTextUtil.checkEmpty(password, "请输入密码"))
                    return;
                if (password.getText().toString().trim().length() < 4) {
                    EditTextUtil.showError(password, "请输入正确的密码");
                    return;
                }

                if (EditTextUtil.checkEmpty(passwordAgin, "请重复密码"))
                    return;
                // pwd is the value both compared with the repeat field and sent in the request.
                String pwd = EditTextUtil.getText(password);

                if (!pwd.equals(EditTextUtil.getText(passwordAgin))) {
                    EditTextUtil.showError(passwordAgin, "两次输入密码不一致");

                    return;
                }

                // Short-circuit: closeKeyboard is tried on phoneNum, code and password in turn
                // until one returns true; only when all three return false is passwordAgin tried.
                if (!KeyboardUtil.closeKeyboard(phoneNum) &&
                        !KeyboardUtil.closeKeyboard(code) &&
                        !KeyboardUtil.closeKeyboard(password))

                {
                    KeyboardUtil.closeKeyboard(passwordAgin);
                }
                final String phone = EditTextUtil.getText(phoneNum);
                String verifyCode = EditTextUtil.getText(code);
                // Request body keys are mobile, code, password and channel, with channel fixed to
                // "android". A JSONException returns before any loading indicator is shown.
                JSONObject jo = new JSONObject();
                try {
                    jo.put("mobile", phone);
                    jo.put("code", verifyCode);
                    jo.put("password", pwd);
                    jo.put("channel", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("非法参数!");
                    return;
                }
                // This indicator is shown with showCancelableLoading, while send-code uses
                // showLoading; both are closed in the subscriber's onFinally.
                showCancelableLoading("请稍候", false, null);
                ServiceFactory.getCachedService(UserService.class)
                        .createUser(jo)
                        .map(new ResultFunc<Void>())
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(RegistertActivity.this))
                        .subscribe(new BaseSubscriber<Void>() {
                            @Override
                            protected void onFinally() {
                                dismissLoading();
                            }


                            @Override
                            public void onSuccess(Void data) {
                                showToast("注册成功!");
                                PrefsUtil.putValue(AuthConfig.context, "phone", phone);
                                finish();
                                EventTracker.trackEvent("android App注册", "注册人数", RegistertActivity.this);
                            }
                        });
                break;
            case R.id.sendCode:
                // Only the phone is validated here; the code and password fields may still be
                // empty.
                if (EditTextUtil.checkEmpty(phoneNum, "请输入手机号")) return;
                if (!ValidateUtils.isMobileNumber(phoneNum.getText().toString().trim())) {
                    EditTextUtil.showError(phoneNum, "请输入正确的手机号");
                    return;
                }
                KeyboardUtil.closeKeyboard(phoneNum);
                showLoading("请稍候");
                AccountManager.getInstance().sendSmsCode(this, this, new AuthInfo(EditTextUtil.getText(phoneNum), 6))
                        .map(new ResultFunc<Void>())
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<Void>() {
                            @Override
                            protected void onFinally() {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                                showToast("短信发送成功");
                                // The countdown is created once and reused, so later successful
                                // sends restart the same instance.
                                if (null == countDown)
                                    countDown = new SmsCodeCountdown(RegistertActivity.this, 60);
                                countDown.start();
                            }
                        });
                break;
        }
    }

    /**
     * Pause and resume are forwarded to TCAgent alongside the base class calls.
     */
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    /**
     * Satisfies SmsCodeView by exposing the send-code button.
     */
    @Override
    public TextView getSmsCodeView() {
        return sendCode;
    }
}
