/*
 * Signs a user in with an account name and password, and also opens the registration and
 * password-recovery screens or sends a WeChat authorization request. One click handler switches on
 * the view id. A password login runs as one chain: login, unwrap the token, store it, fetch the
 * user, then save the user, the remembered phone and a cookie before finishing with RESULT_OK. The
 * flag noAuthLogin is set once from the launching intent's action. When it is true, the stored
 * session is cleared and both ways of closing the screen slide it out downwards. initView fills
 * the account field, so the view binding done in initArgs must already have run.
 */
package com.dallerio.woyaoyundong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.CookieUtil;
import com.selbemex.library.util.KeyboardUtil;
import com.selbemex.library.util.ManifestUtil;
import com.selbemex.library.util.PrefsUtil;
import com.selbemex.library.util.view.EditTextUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.TokenResponse;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.vo.AuthInfo;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import lit.android.base.BaseActivity;

import rx.Observable;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.wx_login)
    TextView wx_login;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.qq_login)
    TextView qqLogin;

    @BindView(R.id.weibo_login)
    TextView weiboLogin;

    @BindView(R.id.img_seeIcon)
    ImageView imgSeeIcon;
    /**
     * 密码是否可见
     */
    private boolean passwordVisible = false;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // Binding has to come after setContentView, because the generated binder looks up required
        // views in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        // The flag is true only when the intent action equals the manifest meta-data prefix
        // followed by ".ACTION.NoAuth.login". Any other action, or no action at all, leaves it
        // false and keeps the existing session.
        noAuthLogin = TextUtils.equals(getIntent().getAction(), ManifestUtil.getMetaData(AuthConfig.context, "AUTH_PERMISSION_PREFIX") + ".ACTION.NoAuth.login");
        if (noAuthLogin) {
            AccountManager.getInstance().logout();
        }
    }

    private static void saveToken(TokenResponse tokenResponse) {
        // The access token is stored with a "Bearer " prefix in front of it, not as the raw value.
        AccountManager.getInstance().setToken("Bearer " + tokenResponse.getAccess_token());
    }

    /**
     * The tokenResponse argument is never read. It only gives the method a shape that fits
     * flatMap, so the user request is made after doOnNext has stored the token.
     */
    private static Observable<User> loadUser(TokenResponse tokenResponse) {
        return ServiceFactory.getCachedService(UserService.class)
                .getAppUser()
                .map(new ResultFunc<User>());
    }

    @OnClick({R.id.register, R.id.forget, R.id.login, R.id.wx_login, R.id.back, R.id.qq_login, R.id.weibo_login})
    void onClick(View view) {
        // Only the register and forget cases assign target. Every other case returns before
        // openActivity, so target is never read unassigned.
        Class target;
        switch (view.getId()) {
            case R.id.register:
                target = RegistertActivity.class;
                break;
            case R.id.forget:
                target = ForgetPassWordActivity.class;
                break;
            case R.id.back:
                finish();
                return;
            case R.id.wx_login:
                // The loading indicator is dismissed here only when sendReq reports failure. On
                // success this method leaves it showing.
                showCancelableLoading("请稍候", false, null);
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(this, "wx", false);
                // 将应用的appId注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                if (!api.sendReq(req)) {
                    dismissLoading();
                    Toaster.showToast("登录失败");
                }
                return;

            case R.id.login:
                // The checks run in order: account empty, account shorter than 4 characters after
                // trimming, password empty, then password too short. The first failure shows an
                // error on its field and stops. For example, " abc " trims to "abc" (length 3) and
                // is rejected.
                if (EditTextUtil.checkEmpty(account, "请输入用户名")) return;
                if (account.getText().toString().trim().length() < 4) {
                    EditTextUtil.showError(account, "请输入正确的用户名");
                    return;
                }
                if (EditTextUtil.checkEmpty(pwd, "请输入密码")) return;
                if (pwd.getText().toString().trim().length() < 4) {
                    EditTextUtil.showError(pwd, "请输入正确的密码");
                    return;
                }

                // If closing the keyboard from the account field returns false, the password field
                // is tried instead.
                if (!KeyboardUtil.closeKeyboard(account)) {
                    KeyboardUtil.closeKeyboard(pwd);
                }

                // Both values are read only after validation passes. They are final so the
                // subscriber below can capture phone.
                final String phone = EditTextUtil.getText(account);
                final String pwdStr = EditTextUtil.getText(pwd);
                showCancelableLoading("请稍候", false, null);

                //登录
                AccountManager.getInstance().login(new AuthInfo(phone, pwdStr, true, true))
                        .map(new ResultFunc<TokenResponse>())
                        .doOnNext(tokenResponse -> {
                            // The token is saved here, ahead of flatMap, so it is already stored
                            // when loadUser issues the user request.
                            saveToken(tokenResponse);
                        })
                        .flatMap(tokenResponse ->
                                loadUser(tokenResponse)
                        )
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<User>() {
                            @Override
                            public void onSuccess(User result) {
                                // Only the phone is remembered, for initView to prefill next time.
                                // The "pwd" preference is overwritten with an empty string.
                                LoginActivity.this.showToast("登录成功！");
                                PrefsUtil.putValue(AuthConfig.context, "phone", phone);
                                PrefsUtil.putValue(AuthConfig.context, "pwd", "");
                                AccountManager.getInstance().setUser(result);
                                // Copies the session token into the "WX" cache under "nativeToken"
                                // after setUser, so it reflects the just-loaded account.
                                CookieUtil.setCookie(ServiceFactory.getHostUrl("WX"), "nativeToken", AccountManager.getInstance().getUserInfo().getToken());
                                // RESULT_OK tells a caller that started this screen for a result
                                // that sign-in succeeded. finish then applies the slide-out when
                                // noAuthLogin is set.
                                LoginActivity.this.setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // A failure at any step (login, unwrapping or the user fetch)
                                // clears the session, including a token that doOnNext may already
                                // have saved. It also removes the loading indicator.
                                AccountManager.getInstance().logout();
                                dismissLoading();
                            }
                        });
                return;

            default:
                return;

        }

        // Reached only by the register and forget branches.
        openActivity(target);
    }

    @Override
    public void finish() {
        // The exit animation has to be overridden after super.finish(). An enter animation of 0
        // means only the slide-down of this screen plays.
        super.finish();
        if (noAuthLogin) {
            overridePendingTransition(0, R.anim.base_slide_bottom_out);
        }
    }

    @Override
    public void onBackPressed() {
        // The same slide-out as finish, for the system back path.
        super.onBackPressed();
        if (noAuthLogin) {
            overridePendingTransition(0, R.anim.base_slide_bottom_out);
        }
    }

    /**
     * Set only in initArgs and read by finish and onBackPressed.
     */
    private boolean noAuthLogin;

    @Override
    protected void initView() {
        // Prefills the phone saved after the last successful login, or an empty string if none was
        // saved.
        account.setText((CharSequence) PrefsUtil.getValue(AuthConfig.context, "phone", ""));
    }


    @OnClick(R.id.img_seeIcon)
    public void onClick() {
        // The current flag picks the opposite transformation: a plain-text method when hidden, a
        // masking method when shown.
        if (!passwordVisible) {
            //显示密码
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        // The icon's selected state mirrors visibility, so its drawable can show an open or closed
        // eye.
        imgSeeIcon.setSelected(passwordVisible);
        // Moves the cursor back to the end of the text after the transformation changes.
        pwd.setSelection(pwd.getText().length());
    }
}
