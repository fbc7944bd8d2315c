/*
 * Startup screen that shows a full-screen splash, starts several background tasks and, after a
 * fixed delay, moves on to either the main screen or the guide screen. onCreate launches the city
 * refresh, the permission request and the version fetch without waiting for them, then schedules
 * navigation; the delay runs whether or not those tasks have finished. Results go to shared
 * singletons: the matched city and the location to AccountManager, and the version info to
 * UpdateManager, where the settings screen later reads it. The location helper created after
 * permission is granted is stopped in onDestroy.
 */
package com.dallerio.woyaoyundong.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.selbemex.library.rx.lifecycle.RxActivity;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.AppVersionUtil;
import com.selbemex.library.util.PrefsUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.MiscService;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.Location;
import com.dallerio.woyaoyundong.model.entity.CityEntity;
import com.dallerio.woyaoyundong.util.LocationHelper;
import com.dallerio.woyaoyundong.v3.model.bean.VersionInfo;
import com.dallerio.woyaoyundong.v3.model.scheduler.UpdateManager;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.util.List;

/**
 * splash
 */
public class SplashActivity extends RxActivity {
    private LocationHelper locationHelper;//定位帮助类
    /**
     * Milliseconds that navigateNext waits before leaving this screen.
     */
    int splashDelay = 2000;

    /**
     * 保存定位信息
     */
    private static void saveLocation(double latitude, double longitude) {
        AccountManager.getInstance().setLocation(new Location(longitude, latitude));
    }

    /**
     * RxPermissions.request emits one value, true only when every requested permission is granted,
     * so refusing any one of them, storage included, also skips location.
     */
    private void onLocationPermission(Boolean granted) {
        if (granted) {
            // Each reported fix is written to AccountManager through saveLocation.
            locationHelper = new LocationHelper((latitude, longitude) -> saveLocation(latitude, longitude));
        } else {
            Toaster.showToast("您未授予定位权限，请在设置中打开授权");
        }
    }

    private static void onPermissionError(Throwable throwable) {
        //拿不到授权,先不拿了
    }

    /**
     * 获取配置信息, - app信息
     */
    private void fetchVersion() {
        // Failures are not handled here, so a failed fetch leaves whatever UpdateManager held
        // before.
        ServiceFactory.getCachedService(MiscService.class)
                .getAppVersion(String.valueOf(1), AppVersionUtil.getVersionCode())
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<VersionInfo>(false) {
                    @Override
                    public void onSuccess(VersionInfo versionInfo) {
                        if (versionInfo != null)
                            UpdateManager.getInstance().setVersionInfo(versionInfo);
                    }
                });
    }

    private void requestPermissions() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE//获取存储权限
                , Manifest.permission.REQUEST_INSTALL_PACKAGES
        )
                .subscribe(this::onLocationPermission, SplashActivity::onPermissionError);//获取定位权限并执行onLocationPermission

        AccountManager.getInstance().getLocation();
    }


    public void loadCityList() {

        // Skipped entirely when a district list is already stored.
        if (!AccountManager.getInstance().hasDistrictList()) {
            //从服务器请求城市列表，匹配当前城市
            ServiceFactory.getCachedService(StadiumService.class)
                    .getCities()
                    .map(new ResultFunc<>())
                    .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                    .subscribe(new BaseSubscriber<List<CityEntity>>(false) {
                        @Override
                        public void onSuccess(List<CityEntity> cityEntityList) {
                            // Replaces the saved city with the server's entry that has the same
                            // code, stopping at the first match; with no match, the saved city
                            // stays as it was.
                            CityEntity savedCity = AccountManager.getInstance().getCity();
                            for (CityEntity city : cityEntityList) {
                                if (TextUtils.equals(savedCity.getCode(), city.getCode())) {
                                    AccountManager.getInstance().setCity(city);
                                    break;
                                }
                            }
                        }
                    });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why these run ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        loadCityList();
        requestPermissions();
        fetchVersion();
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁定位, 保证清理干净
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * 延时进入下一个界面
     */
    public void navigateNext() {
        // The Handler binds to the main thread's looper because onCreate runs there, so the
        // Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent newIntent;
                Bundle bundle = getIntent().getBundleExtra("push_bundle");
                // The main screen is chosen when the firstCome preference is set or a push bundle
                // came with the launch intent, and the bundle is forwarded to it; otherwise the
                // guide screen opens. Example: a first launch with no stored preference and no
                // push bundle opens the guide.
                if (PrefsUtil.getValue(SplashActivity.this, "firstCome", false) || bundle != null) {
                    newIntent = new Intent(SplashActivity.this, MainActivity.class);//首页
                    newIntent.putExtra("push_bundle", bundle);
                } else {
                    newIntent = new Intent(SplashActivity.this, GuideActivity.class);//欢迎界面
                }

                startActivity(newIntent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, splashDelay);
    }

}
