/*
 * Resets a forgotten password in two stages. sendCode checks the phone number, requests an SMS
 * code and, once it is sent, starts a 60-second SmsCodeCountdown that reaches the send button
 * through getSmsCodeView. submit validates the phone, code and both password boxes, then exchanges
 * phone and code for a token. It stores that token and uses it to send the new password; the
 * returned user is saved and the screen closes. Each request shows a loading dialog first and
 * dismisses it in onFinally.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.util.ValidateUtils;
import com.selbemex.library.util.view.EditTextUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.AuthService;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.TokenResponse;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.vo.AuthInfo;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.countdown.SmsCodeCountdown;
import com.dallerio.woyaoyundong.view.countdown.SmsCodeView;

import lit.android.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password: an SMS code of the reset type signs the user in (smsLogin), then the
 * password is changed with that token (modifyUser).
 */
public class ForgetPassWordActivity extends BaseActivity implements SmsCodeView {

    private EditText phoneNum, code, password, passwordAgin;
    private Button sendCode;
    private SmsCodeCountdown countDown;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        pageName = "找回密码";
    }

    @Override
    protected void initView() {
        phoneNum = findViewById(R.id.phoneNum);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        passwordAgin = findViewById(R.id.passwordAgin);
        sendCode = findViewById(R.id.sendCode);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        sendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.reset_submit).setOnClickListener(v -> submit());
    }

    /**
     * Returns false, with the error shown on the field, for an empty box or a number ValidateUtils
     * rejects; both sendCode and submit start with this check.
     */
    private boolean checkPhone() {
        if (EditTextUtil.checkEmpty(phoneNum, "请输入手机号")) return false;
        if (!ValidateUtils.isMobileNumber(EditTextUtil.getText(phoneNum))) {
            EditTextUtil.showError(phoneNum, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (!checkPhone()) return;
        showLoading("请稍候");
        AccountManager.getInstance().sendSmsCode(this, this, new AuthInfo(EditTextUtil.getText(phoneNum), 2))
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
                        // The countdown is made once and kept, so a later successful send calls
                        // start on the same object.
                        if (null == countDown)
                            countDown = new SmsCodeCountdown(ForgetPassWordActivity.this, 60);
                        countDown.start();
                    }
                });
    }

    private void submit() {
        if (!checkPhone()) return;
        if (EditTextUtil.checkEmpty(code, "请输入验证码")) return;
        if (EditTextUtil.checkEmpty(password, "请输入新密码")) return;
        final String pwd = EditTextUtil.getText(password);
        // Passwords shorter than four characters are refused: "abc" fails here, while "abcd" goes
        // on to the match check.
        if (pwd.length() < 4) {
            EditTextUtil.showError(password, "请输入正确的密码");
            return;
        }
        // The two boxes are compared with equals on their full text, so a difference in letter
        // case counts as a mismatch.
        if (!pwd.equals(EditTextUtil.getText(passwordAgin))) {
            EditTextUtil.showError(passwordAgin, "两次输入密码不一致");
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("mobile", EditTextUtil.getText(phoneNum));
            jo.put("code", EditTextUtil.getText(code));
            jo.put("client_id", "YOUR_CLIENT_ID");
        } catch (JSONException e) {
            showToast("非法参数!");
            return;
        }
        showLoading("请稍候");
        ServiceFactory.getCachedService(AuthService.class)
                .smsLogin(jo)
                .map(new ResultFunc<TokenResponse>())
                .flatMap(tokenResponse -> {
                    // Inside flatMap, so this runs only after smsLogin succeeds; the token is
                    // stored with its "Bearer " prefix before modifyUser is built.
                    AccountManager.getInstance().setToken("Bearer " + tokenResponse.getAccess_token());
                    // A fresh User carrying only the new password is sent, so no other field from
                    // the form goes with it.
                    User user = new User();
                    user.setPassword(pwd);
                    return ServiceFactory.getCachedService(UserService.class).modifyUser(user);
                })
                .map(new ResultFunc<User>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(User user) {
                        // The user returned by modifyUser replaces the stored one, leaving the
                        // account signed in with the token set above.
                        AccountManager.getInstance().setUser(user);
                        showToast("密码修改成功");
                        finish();
                    }
                });
    }

    @Override
    public TextView getSmsCodeView() {
        return sendCode;
    }
}
