/*
 * Home screen: a tabbed pager that also handles startup work. initView restores the saved session,
 * refreshes the user from the server and registers a push alias. It then builds the tabs, requests
 * storage permission (whose result leads to the app-version check) and asks the server for a
 * lottery promotion, shown as a dialog after a delay. A push bundle in the launching intent can
 * open an advertisement screen 1.5 seconds later. The back key first lets the two web tabs go back
 * in their own history, then needs a second press within 2 seconds to exit.
 */
package com.dallerio.woyaoyundong.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.NoScrollViewPager;
import com.selbemex.library.util.AppVersionUtil;
import com.selbemex.library.util.StatusBarUtil;
import com.selbemex.library.util.image.ImageLoader;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.BaseApplication;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.MainTabPagerAdapter;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.api.MiscService;
import com.dallerio.woyaoyundong.fragment.H5Fragment;
import com.dallerio.woyaoyundong.fragment.SelfFragment;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.LotterEntity;
import com.dallerio.woyaoyundong.model.vo.UserInfo;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.util.PhoneUtils;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.model.bean.VersionInfo;
import com.dallerio.woyaoyundong.v3.model.scheduler.UpdateManager;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.util.Set;

import lit.android.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * The read and write external-storage permission pair.
     */
    public static String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;

    private MainTabPagerAdapter pagerAdapter;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // The pager and tab views are looked up here because setupTabs, called from initView, uses
        // them.
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    protected void initView() {
        // Restores the session before the tabs are built, so pages created by the adapter can see
        // the user.
        refreshUserSession();
        setupTabs();

        if ("woyaoyundong".equals("woyaoyundong")) {
            //组装极光设备信息
            String registrationID = JPushInterface.getRegistrationID(this);
            JSONObject js = new JSONObject();

            try {
                js.put("type", 0);
                js.put("deviceId", registrationID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The version check runs only through this permission path. checkLottery runs
        // independently of it.
        requestStoragePermissions();
        checkLottery();
    }

    @Override
    protected void initListener() {
        // Only a bundle whose "type" is "Advertisement" leads anywhere. A missing bundle, a
        // missing type or any other type does nothing.
        Bundle bundle = getIntent().getBundleExtra("push_bundle");
        if (bundle != null) {
            final String type = bundle.getString("type");

            if (type == null) {
                return;
            }

            // RecommendActivity starts 1500 ms later and gets the same bundle under the same
            // "push_bundle" key.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case "Advertisement":
                            Intent intent = new Intent(MainActivity.this, RecommendActivity.class);
                            intent.putExtra("push_bundle", bundle);
                            startActivity(intent);
                            break;
                    }
                }
            }, 1500);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to handleBackPress and is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static void saveUserInfo(BaseResult result) {
        // Assumes the response's data field holds a User, and casts it without checking.
        AccountManager.getInstance().setUser((User) result.data);
    }

    private static void clearUserInfo(Throwable e) {
        // A failed refresh clears the cached user. The token set earlier is not touched here.
        AccountManager.getInstance().setUser(null);
    }

    public void refreshUserSession() {
        // The session is read from stored user info. Without a token, nothing below runs,
        // including the alias registration.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();

        //保存token
        String token = userInfo.getToken();

        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The stored token and user are put back in place first, so the app has them while the
        // refresh request is still running.
        AccountManager.getInstance().setToken(token);
        AccountManager.getInstance().setUser(userInfo.getUser());

        //获取用户细节信息
        ServiceFactory.getCachedService(UserService.class)
                .getAppUser()
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(result -> saveUserInfo(result), e -> {
                    clearUserInfo(e);
                });


        // The alias comes from the user's mobile number through PhoneUtils.toAlias. The callback
        // only logs the response code and alias.
        JPushInterface.setAlias(this, "" + PhoneUtils.toAlias(userInfo.getUser().getMobile()), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Logger.log("position", responseCode + "注册别名为：" + alias);
            }
        });

    }

    private void setupTabs() {

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        pagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Each tab made by setupWithViewPager gets the adapter's custom view for the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(pagerAdapter.createTabView(i));
        }

        // Setting the offscreen limit to the page count keeps every page's fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // The listener is attached after 1 second, so page changes in that first second do not
        // trigger the user-info update.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page 3 is cast to SelfFragment. On any page selection, if a user is
                        // logged in but that fragment's loggedIn flag is false, the fragment is
                        // given the current user.
                        SelfFragment selfFragment = (SelfFragment) pagerAdapter.getItem(3);
                        if (AccountManager.getInstance().isLoggedIn() && !selfFragment.loggedIn) {
                            selfFragment.updateLocalUserInfo(AccountManager.getInstance().getUserInfo().getUser());
                        }
                    }
                });
            }
        }, 1000);
    }

    public void handleBackPress() {
        // Pages 1 and 2 are cast to H5Fragment. If goBackIfPossible returns true, the back press
        // was spent on web history and the exit logic is skipped.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 1 || currentItem == 2) {
            H5Fragment h5Fragment = (H5Fragment) pagerAdapter.getItem(currentItem);
            if (h5Fragment.goBackIfPossible()) {
                return;
            }
        }

        // Example: a press at t=10000 ms finds 10000-0 > 2000, so it shows the hint and sets
        // exitTime to 10000. A press at 11500 finds 1500 ≤ 2000 and exits. A press at 12500
        // instead would show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次返回键退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the process, so the finishAll call after it cannot be relied on to
            // run.
            System.exit(0);
            BaseApplication.getInstance().finishAll();
        }
    }

    /**
     * Always reports that this screen has no back action.
     */
    public boolean hasBackAction() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The translucent status bar is requested before super.onCreate runs, and only on KitKat
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this, true);
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * 动态申请权限
     */
    private void requestStoragePermissions() {
        //申请存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write permission is checked. Request code 1 matches the case handled in
            // onRequestPermissionsResult.
            String permissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // When write permission is already granted nothing is requested and the version is
            // checked at once.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //未授予权限，需要申请
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                checkVersion();
            }
        } else {
            checkVersion();
        }
    }

    private void checkVersion() {
        // If the cached version info already calls for an update, the dialog opens with no network
        // request. Otherwise the server is asked, using platform "1" and the current version code.
        VersionInfo versionInfo = UpdateManager.getInstance().getVersionInfo();
        if (UpdateManager.shouldUpdate(versionInfo)) {
            UpdateManager.showUpdateDialog(this, versionInfo);
        } else {
            ServiceFactory.getCachedService(MiscService.class)
                    .getAppVersion(String.valueOf(1), AppVersionUtil.getVersionCode())
                    .map(new ResultFunc<VersionInfo>())
                    .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                    .subscribe(new BaseSubscriber<VersionInfo>() {
                        @Override
                        public void onSuccess(VersionInfo info) {
                            // A newer version is cached in UpdateManager before its dialog is
                            // shown. If no update is needed, nothing happens.
                            if (UpdateManager.shouldUpdate(info)) {
                                UpdateManager.getInstance().setVersionInfo(info);
                                UpdateManager.showUpdateDialog(MainActivity.this, info);
                            }
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Both grants must be present and granted. The length check keeps the two index
                // reads within bounds when fewer results arrive.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //权限被允许时的操作
                    checkVersion();
                } else {
                    //权限被拒绝时的操作
                    showToast("权限获取失败");
                }
                break;
        }
    }

    /**
     * 检测抽奖
     */
    public void checkLottery() {
        // Here the timeout retry wraps the raw response before ResultFunc unwraps it. This chain
        // is not tied to the activity lifecycle.
        ServiceFactory.getCachedService(StadiumService.class)
                .getDefaultLottery()
                .compose(RetryTransformers.retryOnTimeout())
                .map(new ResultFunc<LotterEntity>())
                .subscribe(new BaseSubscriber<LotterEntity>() {
                    @Override
                    public void onSuccess(final LotterEntity lottery) {
                        // A null or offline lottery shows nothing.
                        if (lottery == null) {
                            return;
                        }
                        if (lottery.isOnline()) {
                            // The dialog is built 5 seconds after the reply, posted so the
                            // screen stays responsive meanwhile.
                            new Handler().postDelayed(() -> {
                                // The 5-second wait can outlast the activity, so the dialog is not
                                // built on a destroyed one.
                                if (isDestroyed()) return;
                                //弹出抽奖界面
                                final Dialog dialog = new Dialog(MainActivity.this, R.style.edit_AlertDialog_style);
                                dialog.setContentView(R.layout.dialog_hongbao);
                                View btnOK = dialog.findViewById(R.id.btnimg);
                                // A fixed query string is added to the lottery image URL before it
                                // is loaded into the button image.
                                ImageLoader.load(MainActivity.this, lottery.getLotteryImage() + "?imageView2/2/w/200", (ImageView) btnOK);
                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Type 1 needs a signed-in user. Without one, it opens
                                        // LoginActivity and returns, leaving the dialog open. With
                                        // one, it opens the lottery URL in H5Activity as view type
                                        // 5.
                                        if (lottery.getType() == 1) {
                                            if (!AccountManager.getInstance().isLoggedIn()) {
                                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                return;
                                            } else {
                                                String lotteryUrl = lottery.getLotteryUrl();

                                                Intent intents = new Intent(MainActivity.this, H5Activity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("fragment_extra", new H5ViewType(5, "抽奖", lotteryUrl));
                                                intents.putExtra("h5_activity_extra", bundle);
                                                startActivity(intents);
                                            }
                                        } else if (lottery.getType() == 99) {
                                            // Type 99 sends the URL in a "push_bundle" extra, the
                                            // same key RecommendActivity gets from initListener.
                                            String lotteryUrl = lottery.getLotteryUrl();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", lotteryUrl);
                                            Intent intents = new Intent(MainActivity.this, RecommendActivity.class);
                                            intents.putExtra("push_bundle", bundle);
                                            startActivity(intents);
                                        } else {
                                            // Any other type does nothing and keeps the dialog
                                            // open.
                                            return;
                                        }
                                        // Reached only after one of the launches above, so the
                                        // dialog closes once the user has moved on.
                                        dialog.dismiss();
                                    }
                                });
                                // The separate OK button only closes the dialog.
                                dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                // Touches outside the dialog do not close it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }, 5 * 1000);
                        }
                    }
                });
    }
}
