/*
 * Sets up the app process. attachBaseContext installs MultiDex as soon as the base context is
 * attached. onCreate then passes extra headers to ServiceFactory before initializing it, copies
 * three manifest URLs into AppInfoInvoker's static fields, and starts the TCAgent analytics agent
 * with uncaught-exception reporting. It also installs the default EventBus with SubscriberIndex.
 * Last, it turns off the hidden-API warning by reflection and prints manifest metadata to standard
 * output.
 */
package com.dallerio.woyaoyundong;

import android.app.Notification;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.selbemex.library.base.ActivityStackApplication;
import com.selbemex.library.util.ManifestUtil;
import com.tendcloud.tenddata.TCAgent;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BaseApplication extends ActivityStackApplication {

    /**
     * 关闭系统对隐藏API调用的警告提示
     */
    private void unlockHiddenApis() {

        try {
            //1.第一种 反射获取 PackageParser$Package
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            // The constructor is looked up and made accessible but never invoked.
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //2.第二种 反射获取 ActivityThread
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);

            //3.这个是执行 currentActivityThread 方法，获取到 ActivityThread 对象
            Object activityThread = method.invoke(null);

            //4.获取 ActivityThread 对象的 mHiddenApiWarningShown 参数
            Field mHiddenApiWarningShown = activityThreadClazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);

            //5.给参数赋值
            //mHiddenApiWarningShown 为 true，表示跳过隐藏api的警告提示
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached by super before MultiDex.install can use this
        // application as a context.
        super.attachBaseContext(base);
        //将分包操作放入到 Application 的 attachBaseContext 方法中
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HashMap<String, String> extraHeaders = new HashMap<>();
        if ("".equals("ledonggangcheng")) {
            extraHeaders.put("1yd_source", "android_user_zjg");

        }
        // The headers are handed over before ServiceFactory.init() is called. The map holds at
        // most the one entry the branch above can add.
        ServiceFactory.setExtraHeaders(extraHeaders);
        // Turns off the agent's logging before TCAgent.init runs below.
        TCAgent.LOG_ON = false;
        ServiceFactory.init();
        // The legacy calls' base URLs come from the manifest's settings.
        AppInfoInvoker.baseUrl = ManifestUtil.getMetaData(this, "APPINFO_BASE_URL");
        AppInfoInvoker.serverUrl = ManifestUtil.getMetaData(this, "APPINFO_SERVER_URL");
        AppInfoInvoker.healthUrl = ManifestUtil.getMetaData(this, "APPINFO_HEALTH_URL");
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);

        //EventBus配置EventBusIndex
        EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();

        if ("".equals("woyaoyundong")) {
            JPushInterface.setDebugMode(false); //关闭JPush的日志
            JPushInterface.init(this);     		// 初始化 JPush
            BasicPushNotificationBuilder bpnb = new BasicPushNotificationBuilder(this);
            bpnb.statusBarDrawable = R.drawable.ic_launcher;
            bpnb.notificationFlags = Notification.FLAG_AUTO_CANCEL
                    |Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失
            bpnb.notificationDefaults = Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
            JPushInterface.setPushNotificationBuilder(1, bpnb);
        }

        // Runs after all SDK setup. Any reflection failure inside is printed and does not abort
        // onCreate.
        unlockHiddenApis();
        // Prints several manifest metadata values and the signing certificate's SHA-1 to standard
        // output.
        System.out.println("AUTH_PERMISSION_PREFIX:" + ManifestUtil.getMetaData(this, "AUTH_PERMISSION_PREFIX"));
        System.out.println("AMAP_KEY:" + ManifestUtil.getMetaData(this, "com.amap.api.v2.apikey"));
        System.out.println("TD_APP_ID:" + ManifestUtil.getMetaData(this, "TD_APP_ID"));
        System.out.println("TD_CHANNEL_ID:" + ManifestUtil.getMetaData(this, "TD_CHANNEL_ID"));
        System.out.println("SHA1:" + ManifestUtil.getSignatureSha1(this));
    }
}
