/*
 * Checks a set of runtime permissions through ContextCompat and reports whether any is denied.
 */
package com.dallerio.woyaoyundong.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查帮助类,调用方法是 {@link #lacksAnyPermission(Context, String[])}
 */
public class PermissionChecker {

    // 判断是否缺少权限
    private static boolean lacksPermission(Context ctx, String permission) {
        // checkSelfPermission returns either granted or denied, so this is true exactly when the
        // permission is not granted.
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean lacksAnyPermission(Context ctx, String[] permissions) {
        // Stops at the first denied permission; an empty array returns false.
        for (String p : permissions) {
            if (lacksPermission(ctx, p)) {
                return true;
            }
        }
        return false;
    }


}
