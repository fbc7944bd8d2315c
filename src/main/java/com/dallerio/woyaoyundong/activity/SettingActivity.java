/*
 * Settings screen that lets the user check for an app update, rate the app in a market, clear the
 * cache, open the comment or about screens, and log in or out. Every tap arrives at onClick
 * through the view bindings. The version check may first go through a storage permission request,
 * whose result comes back via onRequestPermissionsResult before checkVersion runs. The clickLocked
 * flag is shared by the navigating branches and cleared in onResume, so each visit allows one
 * navigation tap. onResume also refreshes the new-version badge from the VersionInfo cached in
 * UpdateManager, and the login label from the current login state.
 */
package com.dallerio.woyaoyundong.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.util.AppVersionUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.MiscService;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.util.PermissionChecker;
import com.dallerio.woyaoyundong.v3.model.bean.VersionInfo;
import com.dallerio.woyaoyundong.v3.model.scheduler.UpdateManager;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import lit.android.base.BaseActivity;
import lit.android.util.CacheUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.about)
    LinearLayout about;
    @BindView(R.id.cleanCache)
    LinearLayout cleanCache;
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.version)
    LinearLayout version;
    @BindView(R.id.ll_local_api)
    LinearLayout llLocalApi;
    @BindView(R.id.ll_change_api)
    LinearLayout llChangeApi;
    @BindView(R.id.cachSize)
    TextView cachSize;
    @BindView(R.id.version_info)
    TextView version_info;
    @BindView(R.id.news)
    TextView news;
    @BindView(R.id.loginout)
    TextView loginout;
    @BindView(R.id.selectApi)
    Button selectApi;
    @BindView(R.id.api_edit_text)
    EditText apiEditText;
    @BindView(R.id.release)
    RadioButton release;
    @BindView(R.id.debug)
    RadioButton debug;
    @BindView(R.id.local)
    RadioButton local;
    @BindView(R.id.change_api)
    RadioGroup changeApi;
    /**
     * Set when a tap opens another screen and cleared in onResume. While it is set, the comment,
     * about and login taps return early, so repeated taps before the new screen appears don't open
     * duplicates.
     */
    boolean clickLocked = false;
    /**
     * Checked as a group by PermissionChecker.lacksAnyPermission in the version branch; lacking
     * either one sends the tap into the permission flow instead of the check.
     */
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private void hideChangeApi() {
        llChangeApi.setVisibility(View.GONE);
    }

    /**
     * Asks the server for version data for the installed version code, unwraps it via ResultFunc
     * and retries on timeout while this screen lives. The loading indicator is dismissed on both
     * success and failure; only success shows the update dialog built from the returned
     * VersionInfo.
     */
    private void checkVersion() {
        showDefaultLoading();
        ServiceFactory.getCachedService(MiscService.class)
                .getAppVersion(String.valueOf(1), AppVersionUtil.getVersionCode())
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<VersionInfo>() {
                    @Override
                    public void onSuccess(VersionInfo versionInfo) {
                        dismissLoading();
                        UpdateManager.showUpdateDialog(SettingActivity.this, versionInfo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Posts an empty User after logout so subscribers can react to the signed-out state, then
     * closes this screen.
     */
    private void logout() {
        // Account state is cleared before the event is posted, so subscribers that read
        // AccountManager already see the signed-out state.
        AccountManager.getInstance().logout();
        EventBus.getDefault().post(new User());
        finish();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it;
        // hideChangeApi then relies on llChangeApi already being bound.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        hideChangeApi();

        pageName = "设置页面";
    }


    @Override
    protected void initView() {
        // When signed in, the label keeps its layout text here; onResume sets it in both cases.
        if (!AppInfoInvoker.instance.isLoggedIn()) {
            loginout.setText("登录");
        }
        // An exception while reading the version name leaves the label as it was.
        try {
            version_info.setText("当前版本: " + AppVersionUtil.getVersionName());
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.loginout, R.id.comment, R.id.version, R.id.cleanCache, R.id.about, R.id.back, R.id.mark})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.version:
                // Runtime permissions exist only from API 23. Below that, or when both storage
                // permissions are held, the check runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.lacksAnyPermission(getContext(), storagePermissions)) {
                    String[] permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                    // The request is made only while write permission is missing. Code 1 is the
                    // one onRequestPermissionsResult handles, and it starts checkVersion once both
                    // permissions come back granted.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                permissions,
                                1);
                    }

                } else {
                    checkVersion();
                }

                break;
            case R.id.mark:
                try {
                    // The market: scheme opens this package's listing in whichever store handles
                    // it; with no such handler, startActivity throws ActivityNotFoundException,
                    // caught below.
                    Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    showToast("您的手机没有安装应用市场哦!");
                }
                break;
            case R.id.cleanCache://清除缓存
                // Clearing happens only in the positive button's listener; the cancel button has
                // no listener and just closes the dialog.
                AlertDialogs.showTwoButtonDialog(this,
                        "提示",
                        "确定清空缓存？",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CacheUtils.clearAllCache(SettingActivity.this);
                            }
                        }, "取消", null
                );
                break;
            case R.id.comment: {
                // Opens the login screen instead when signed out, then blocks further taps until
                // onResume.
                if (clickLocked) return;
                openActivity(AppInfoInvoker.instance.isLoggedIn()
                        ? CommentActivity.class
                        : LoginActivity.class);
                clickLocked = true;
                break;
            }
            case R.id.loginout:
                // Signed in: logout happens only after confirmation. Signed out: the login screen
                // opens and this screen finishes, so it does not stay on the back stack.
                if (AppInfoInvoker.instance.isLoggedIn()) {
                    AlertDialogs.showTwoButtonDialog(this,
                            "提示",
                            "确定退出登录？",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    logout();
                                }
                            }, "取消", null
                    );

                } else {

                    if (clickLocked) return;
                    openActivity(LoginActivity.class);
                    clickLocked = true;
                    finish();
                }
                break;
            case R.id.about:
                if (clickLocked) return;
                openActivity(AboutWeActivity.class);
                clickLocked = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Both entries must be granted, in the order requested: read, then write. A
                // partial grant or an empty array from an interrupted request shows the failure
                // toast.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkVersion();
                } else {
                    showToast("权限获取失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickLocked = false;
        // Filled by SplashActivity.fetchVersion at startup. Example: a cached last version code of
        // 12 with 11 installed shows the badge; 11 or lower, or no data at all, hides it.
        VersionInfo versionInfo = UpdateManager.getInstance().getVersionInfo();
        if (versionInfo == null || versionInfo.getLastVersion() == null) {
            news.setVisibility(View.GONE);
        } else if (versionInfo.getLastVersion().getAppVersionCode() > AppVersionUtil.getVersionCode()) {
            news.setVisibility(View.VISIBLE);
        } else {
            news.setVisibility(View.GONE);
        }

        loginout.setText(!AppInfoInvoker.instance.isLoggedIn() ? "登录" : "退出登录");
    }
}
