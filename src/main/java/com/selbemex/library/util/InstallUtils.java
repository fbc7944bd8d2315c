package com.selbemex.library.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallUtils {

    /**
     * Hands the apk to the system installer; false when the file is missing or nothing can open it.
     */
    public static boolean installApk(File file, Activity activity) {
        if (file == null || !file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
