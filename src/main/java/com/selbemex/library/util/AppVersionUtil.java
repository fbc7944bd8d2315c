/*
 * Reads the app's own versionName and versionCode from the package manager through the static
 * AuthConfig.context. If the package lookup throws NameNotFoundException, the name falls back to
 * "" and the code to 0.
 */
package com.selbemex.library.util;

import android.content.pm.PackageManager;

import com.selbemex.library.base.AuthConfig;

public class AppVersionUtil {

    public static final String getVersionName() {
        String curVersionName = "";
        try {
            curVersionName = AuthConfig.context.getPackageManager().getPackageInfo(AuthConfig.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return curVersionName;
    }

    public static final int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = AuthConfig.context.getPackageManager().getPackageInfo(AuthConfig.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

}
