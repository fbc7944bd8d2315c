/*
 * Robolectric tests of the settings screen: the version badge and update download, cache clearing,
 * app rating, login-gated feedback, and the about page's links. The first test launches the app
 * through StartApp so the splash fetches version info. It then checks that a newer version shows
 * the badge, and that confirming the update dialog downloads an APK into the public Downloads
 * folder and starts an install intent. The last test checks UpdateManager.shouldUpdate against
 * hand-built VersionInfo objects and dismissal times in preferences, then the reply when the
 * installed version is current. The helper started accepts either a class name or an action.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.v3.model.bean.VersionInfo;
import com.dallerio.woyaoyundong.v3.model.scheduler.UpdateManager;
import com.google.gson.Gson;
import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Explicit intents are compared by class name and implicit ones by action. Returns the data
     * string, which is null when the intent carries no data.
     */
    private static String started(String action) {
        Intent intent = nextStarted();
        assertEquals(action, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        return intent.getDataString();
    }

    @Test
    public void fromTheMeTab_newVersionBadgeDialogDownloadAndInstall() throws Exception {
        freshBackend();
        // Lottery turned off, so no lottery dialog covers the main screen.
        backend.setLottery(false, 99, null);
        MainActivity main = (MainActivity) StartApp.launch(null);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // The loop above drains the intents started during launch, so the next started intent is
        // the one this tap causes.
        click(main, R.id.setting);
        Intent toSettings = nextStarted();
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        SettingActivity settings = open(toSettings);
        // The splash fetched the latest version: newer than the installed one.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.news).getVisibility());

        click(settings, R.id.version);
        // Polls until an alert dialog with a description view exists, since the dialog is built
        // after the version reply.
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.description) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The root view is kept so the progress text can be read after the download.
        View box = dialog.findViewById(R.id.description).getRootView();
        assertEquals("1.场馆预订体验优化\n2.修复已知问题", text(box, R.id.description));
        // Mounted external storage is set before the APK is written to the public Downloads
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The install intent follows a finished download: ACTION_VIEW with the APK MIME type, and
        // the progress text at 100%.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", text(box, R.id.progress_text));
        File apk = new File(Uri.parse(install.getDataString()).getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app-3.7.0.apk"), apk);
        // The first zip entry is the manifest, so the downloaded file is a real archive and not an
        // error page.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("META-INF/MANIFEST.MF", zip.getNextEntry().getName());
        }
    }

    @Test
    public void cacheRateFeedbackAndAbout() throws Exception {
        freshBackend();
        SettingActivity settings = open(SettingActivity.class);
        // A file in a subfolder of the cache directory checks that clearing also removes nested
        // files.
        File cached = new File(settings.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(settings, R.id.cleanCache);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is gone only after the confirmation dialog's positive button, not after the
        // first tap.
        assertFalse(cached.exists());

        click(settings, R.id.mark);
        // Rating opens the market page for the app's package.
        assertEquals("market://details?id=com.dallerio.woyaoyundong", started(Intent.ACTION_VIEW));

        // Feedback needs a login.
        click(settings, R.id.comment);
        // Logged out, feedback starts the login screen instead.
        started(LoginActivity.class.getName());
        settings = open(SettingActivity.class);
        login("13800000001", "123456");
        click(settings, R.id.comment);
        started(CommentActivity.class.getName());
        CommentActivity comment = open(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.feedback_content)).setText("希望增加夜场");
        click(comment, R.id.feedback_submit);
        // The feedback screen finishes once the server replies.
        waitUntil("the feedback reply", comment::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        settings = open(SettingActivity.class);
        click(settings, R.id.about);
        started(AboutWeActivity.class.getName());
        AboutWeActivity about = open(AboutWeActivity.class);
        // The about page shows the installed version.
        assertEquals("v 3.6.0", text(about.getWindow().getDecorView(), R.id.version));
        click(about, R.id.service);
        // The service link shows a dialog rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(about, R.id.gongan);
        Intent gongan = nextStarted();
        assertEquals("http://www.beian.gov.cn/portal/registerSystemInfo?recordcode=31011002001656",
                ((H5ViewType) gongan.getBundleExtra("h5_activity_extra").getSerializable("fragment_extra")).getUrl());
        click(about, R.id.icp);
        // The ICP link passes its URL under "push_bundle", the extra that RecommendActivity reads.
        Bundle icp = nextStarted().getBundleExtra("push_bundle");
        assertEquals("http://www.miitbeian.gov.cn/publish/query/indexFirst.action", icp.getString("url"));
        // The licence page is opened by its address only (never fetched here).
        click(about, R.id.dallerio);
        H5ViewType licence = (H5ViewType) nextStarted().getBundleExtra("h5_activity_extra").getSerializable("fragment_extra");
        assertEquals("电子营业执照系统", licence.getText());
        assertTrue(licence.getUrl().contains("/businessCheck/verifKey.do?"));
    }

    @Test
    public void updateOffered_onlyForANewerVersionWithAnApk_forcedAlways_dismissedWaitsThreeDays() {
        Gson gson = new Gson();
        // Version 3700 with an APK URL and no forced flag is offered.
        VersionInfo newer = gson.fromJson("{isNeedUpdate:false,lastItem:{appVersionCode:3700,url:'http://f/a.apk'}}", VersionInfo.class);
        assertTrue(UpdateManager.shouldUpdate(newer));
        // Code 3600 is refused while 3700 is offered, so 3600 is not newer than the installed
        // code.
        assertFalse(UpdateManager.shouldUpdate(gson.fromJson("{lastItem:{appVersionCode:3600,url:'http://f/a.apk'}}", VersionInfo.class)));
        // An empty APK URL is refused even for a newer version.
        assertFalse(UpdateManager.shouldUpdate(gson.fromJson("{lastItem:{appVersionCode:3700,url:''}}", VersionInfo.class)));
        // The dismissal time is stored under "SHOW_VERSION_UPDATE" plus the version code. Two days
        // ago, at 86400000 ms per day, is still inside the waiting period.
        PrefsUtil.putValue(AuthConfig.context, "SHOW_VERSION_UPDATE3700", System.currentTimeMillis() - 2 * 86400000L);
        assertFalse(UpdateManager.shouldUpdate(newer));
        // isNeedUpdate forces the offer despite the recent dismissal.
        assertTrue(UpdateManager.shouldUpdate(gson.fromJson("{isNeedUpdate:true,lastItem:{appVersionCode:3700,url:'http://f/a.apk'}}", VersionInfo.class)));
        PrefsUtil.putValue(AuthConfig.context, "SHOW_VERSION_UPDATE3700", System.currentTimeMillis() - 3 * 86400000L);
        // Three days after dismissal, the same version is offered again.
        assertTrue(UpdateManager.shouldUpdate(newer));

        // Settings asks the server with the installed version; an up-to-date app is told so.
        freshBackend();
        // Installed code 3700 makes the app up to date for the backend's latest version.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 3700;
        // Storage allowed, the tap checks at once.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.version);
        // The up-to-date reply is a support-library AlertDialog, unlike the framework AlertDialog
        // used for the update offer.
        waitUntil("the reply", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
