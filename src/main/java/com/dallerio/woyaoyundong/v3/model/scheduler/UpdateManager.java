/*
 * Runs in-app updates from a VersionInfo. shouldUpdate decides whether to prompt, showUpdateDialog
 * builds the prompt, and downloadApk streams the APK into the public Downloads folder while
 * reporting percentage progress. The download runs on the RxJava io scheduler, while progress,
 * completion and errors are delivered through MainThreadScheduler, where the dialog's subscriber
 * updates its views. Putting off an optional prompt stores a timestamp under a key built from the
 * offered version code, and shouldUpdate reads that key to hold the prompt back for three days.
 */
package com.dallerio.woyaoyundong.v3.model.scheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.AppVersionUtil;
import com.selbemex.library.util.InstallUtils;
import com.selbemex.library.util.PrefsUtil;
import com.selbemex.library.util.ViewUtils;
import com.dallerio.woyaoyundong.v3.R;
import com.dallerio.woyaoyundong.v3.model.bean.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UpdateManager {
    /**
     * A lazily created singleton that only carries a VersionInfo set by callers. The static
     * methods below take their VersionInfo as a parameter and never read this field.
     */
    private static UpdateManager instance;
    private VersionInfo versionInfo;

    private UpdateManager() {
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null)
                    instance = new UpdateManager();
            }
        }
        return instance;
    }

    public static void showUpdateDialog(final Activity activity, final VersionInfo versionInfo) {
        if (versionInfo == null || versionInfo.getLastVersion() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("已是最新版");
            builder.show();
            return;
        }
        final VersionInfo.LastVersion lastVersion = versionInfo.getLastVersion();
        final String url = lastVersion.getUrl();
        int appVersionCode = lastVersion.getAppVersionCode();
        int currentVersionCode = AppVersionUtil.getVersionCode();
        // The dialog is offered only when a download URL exists and the offered version code is
        // above the installed one. For example, installed 12 with 13 offered shows it, while 13
        // against 13 goes to the latest-version message below.
        if (!TextUtils.isEmpty(url) & currentVersionCode < appVersionCode) {
            // 构建对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_update_version, null);
            builder.setView(view);
            builder.setTitle("版本更新");
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // For a forced update the back key cannot close the dialog, and the cancel button is
            // hidden below, so upgrading is the only way out.
            dialog.setCancelable(!versionInfo.isIsNeedUpdate());
            // 更新日志
            final TextView textView = view.findViewById(R.id.description);
            textView.setText(lastVersion.getDescription());
            final TextView needUpdate = view.findViewById(R.id.need_update);
            // 稍候再说
            final View btnCancel = view.findViewById(R.id.btnCancel);
            if (versionInfo.isIsNeedUpdate()) {
                btnCancel.setVisibility(View.GONE);
                needUpdate.setVisibility(View.VISIBLE);
            } else {
                needUpdate.setVisibility(View.GONE);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionInfo.isIsNeedUpdate()) {
                        Toaster.showToast("为了更好使用本产品，请更新到最新版本！");
                        activity.finish();
                    }
                    // Records when the optional prompt was put off. Because the version code is
                    // part of the key, a higher version code starts with no stored timestamp and
                    // is prompted again right away.
                    PrefsUtil.putValue(activity, "SHOW_VERSION_UPDATE" + lastVersion.getAppVersionCode(), System.currentTimeMillis());
                    dialog.dismiss();
                }
            });
            // 直接升级
            final View btnSubmit = view.findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The APK is written to external storage, so without mounted media the
                    // download is dropped and the dialog closed.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toaster.showToast("SD卡不可用, 请插入SD卡");
                        dialog.dismiss();
                        return;
                    }
                    // Hides both buttons and locks the dialog so it stays up showing progress
                    // until the download completes or fails.
                    btnCancel.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    final ProgressBar progressBar = view.findViewById(R.id.progress);
                    final TextView progressText = view.findViewById(R.id.progress_text);
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    // This subscriber's callbacks are delivered through MainThreadScheduler, which
                    // is the thread whose Looper the progress views are touched on.
                    downloadApk(lastVersion, new Subscriber<Integer>() {
                        private void updateProgress(Integer progress) {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + "%");
                        }

                        @Override
                        public void onCompleted() {
                            // Derives the file name the same way downloadApk does, taking the text
                            // after the last slash, so the installer opens the file just written.
                            // For a URL ending in "/apk/app-1.2.apk", the name is app-1.2.apk.
                            String apkName = lastVersion.getUrl().substring(lastVersion.getUrl().lastIndexOf("/") + 1);
                            File file = getDownloadFile(apkName);
                            if (!InstallUtils.installApk(file, activity)) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.i("updateManage", e.getMessage());
                            dialog.dismiss();
                            AlertDialogs.showConfirmDialog(activity, "提示",
                                    "下载失败", null, null);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            updateProgress(integer);
                        }
                    });
                }
            });
            ViewUtils.setup(activity, view);
            dialog.show();
        } else {
            // Reached when the URL is empty or the offered version code is not above the installed
            // one. The description is added to the message only when it is not empty.
            AlertDialogs.showConfirmDialog(activity, "已是最新版", (TextUtils.isEmpty(lastVersion.getDescription()) ? "" :
                            "新版内容:" + lastVersion.getDescription()),
                    null, null);
        }

    }

    /**
     * Deletes any earlier file with the same name, then subscribes action to an Observable that
     * fetches the URL and emits 0, followed by a running percentage after each read.
     */
    public static void downloadApk(final VersionInfo.LastVersion lastVersion, Subscriber<Integer> action) {
        final String apkName = lastVersion.getUrl().substring(lastVersion.getUrl().lastIndexOf("/") + 1);
        final File file = getDownloadFile(apkName);
        Log.e("UpdateManager", file.getPath() + "");
        if (file.exists()) {
            file.delete();
        }

        // subscribeOn moves the blocking download onto the io pool, and onBackpressureBuffer
        // queues progress values if the receiving thread falls behind. observeOn then hands every
        // callback to MainThreadScheduler.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // A fresh client is built for each download, and execute() blocks this io thread
                // until the response arrives.
                final OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder().url(lastVersion.getUrl()).build();
                Response response;
                InputStream is = null;
                long contentLength = 0;
                FileOutputStream fos = null;
                try {
                    response = client.newCall(request).execute();
                    // When the status is not successful, nothing is read or written, and control
                    // goes straight to the completion call after the try.
                    if (response.isSuccessful()) {
                        is = response.body().byteStream();
                        contentLength = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        long bytesRead = 0;
                        int tempBytesRead;
                        subscriber.onNext(0);
                        while ((tempBytesRead = is.read(buffer)) != -1) {
                            bytesRead += tempBytesRead;
                            // The percentage is computed in long arithmetic before being narrowed
                            // to int, so large files do not overflow the product. For example,
                            // 512000 of 2048000 bytes gives 100*512000/2048000 = 25.
                            subscriber.onNext((int) (100L * bytesRead / contentLength));
                            fos.write(buffer, 0, tempBytesRead);
                        }
                        fos.flush();
                        fos.close();
                        is.close();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    // Closes whatever streams were opened on every path, including an IOException
                    // partway through the copy; close errors here are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).onBackpressureBuffer().observeOn(MainThreadScheduler.getScheduler()).subscribe(action);
    }


    /**
     * Applies the same URL and version-code test as the dialog. It then returns true for a forced
     * update, and otherwise only when the prompt was never put off or was put off at least three
     * days ago.
     */
    public static boolean shouldUpdate(VersionInfo versionInfo) {
        if (versionInfo == null || versionInfo.getLastVersion() == null) {
            return false;
        }
        final VersionInfo.LastVersion lastVersion = versionInfo.getLastVersion();
        int appVersionCode = lastVersion.getAppVersionCode();
        int currentVersionCode = AppVersionUtil.getVersionCode();
        if (TextUtils.isEmpty(lastVersion.getUrl()) || currentVersionCode >= appVersionCode) {
            return false;
        }
        //强制更新
        if (versionInfo.isIsNeedUpdate()) {
            return true;
        }
        // A stored value of 0 means no dismissal was recorded for this version. Three days is
        // 3*24*60*60*1000 = 259200000 ms, which fits in an int.
        Long show = PrefsUtil.getValue(AuthConfig.context, "SHOW_VERSION_UPDATE" + lastVersion.getAppVersionCode(), 0L);
        //长处提示三天后再次显示
        return show == 0 || (System.currentTimeMillis() - show >= 3 * 24 * 60 * 60 * 1000);

    }

    /**
     * Used by both the download and the install step, so both refer to the same file in the public
     * Downloads directory.
     */
    private static File getDownloadFile(String apkName) {
        return new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                apkName);
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
