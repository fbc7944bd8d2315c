package com.dallerio.woyaoyundong;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The host's part of starting the app under Robolectric: each test is a fresh process, so the
 * process-wide state that the last one left (the default EventBus, the account, the token, and a
 * click debounce still waiting for a frame that never came) is dropped, and the package carries a
 * signing certificate as an installed app does. The backend replacement is up and the JVM set to reach and
 * trust it before the app makes its first HTTPS client. Then BaseApplication starts as it is.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // These are cleared before super.onCreate so the app's own start never sees what the
        // previous test left in them.
        clear(EventBus.class, "defaultInstance");
        clear(AccountManager.class, "instance");
        clear(ServiceFactory.class, "sToken");
        set(DebouncingOnClickListener.class, "enabled", true);
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        // An installed app always has a signature; here one is given so that reading it succeeds.
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        // This must come before super.onCreate, which makes the first HTTPS client.
        AppHost.backend.useAsProxy();
        super.onCreate();
    }

    private static void clear(Class<?> owner, String staticField) {
        set(owner, staticField, null);
    }

    /**
     * Only static fields can be set here: with a null target, Field.set throws on an instance
     * field.
     */
    private static void set(Class<?> owner, String staticField, Object value) {
        try {
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the start at once rather than leaving old state in
            // place.
            throw new IllegalStateException(e);
        }
    }
}
