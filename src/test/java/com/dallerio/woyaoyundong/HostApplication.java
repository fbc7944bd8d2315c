package com.dallerio.woyaoyundong;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The host's part of starting the app under Robolectric: each test is a fresh process, so the
 * default EventBus that the last one installed is dropped, and the package carries a signing
 * certificate as an installed app does. Then BaseApplication starts as it is.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        super.onCreate();
    }
}
