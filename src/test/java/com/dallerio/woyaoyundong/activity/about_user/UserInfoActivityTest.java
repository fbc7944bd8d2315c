/*
 * Robolectric tests of the profile screen. The first test edits the nickname, gender and avatar,
 * checks that each change reaches the server and the cached account, and checks that the Me tab
 * shows the new nickname after the main screen resumes. Each edit waits through changed(), which
 * polls for the success toast, so ShadowToast is reset before each edit to keep an earlier toast
 * from ending the wait. The second test checks that the nickname rule accepts two to twelve
 * characters.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My profile: nickname, gender and avatar, shown on the Me tab afterwards. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private static void changed(String what) {
        waitUntil(what, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Searches the view tree depth-first and returns the first ListView it finds, or null if there
     * is none. It is used to reach the gender choices inside the dialog's decor view.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Resets toasts, opens the nickname dialog, types name and presses the positive button. The
     * dialog is returned so callers can check whether it stayed open.
     */
    private static AlertDialog nicknameDialog(Activity profile, String name) {
        ShadowToast.reset();
        click(profile, R.id.nike_rl);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void changeNicknameGenderAndAvatar_theMeTabShowsThem() throws Exception {
        freshBackend();
        login("13800000001", "123456");
        // The main screen is built with a controller so it can be paused while the profile is open
        // and resumed at the end, which is when its name is checked.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        click(main, R.id.info);
        mainScreen.pause();
        UserInfoActivity profile = open(nextStarted());
        // The phone number is masked, keeping its first three and last four digits.
        assertEquals("138****0001", ((TextView) profile.findViewById(R.id.phone)).getText().toString());

        nicknameDialog(profile, "李雷");
        changed("the nickname");
        assertEquals("李雷", ((TextView) profile.findViewById(R.id.nikeName)).getText().toString());

        ShadowToast.reset();
        click(profile, R.id.sex_rl);
        ListView genders = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Choice index 1 is the second gender entry; it is displayed as 女 and stored on the server
        // as F.
        genders.performItemClick(genders.getChildAt(1), 1, 1);
        changed("the gender");
        assertEquals("女", ((TextView) profile.findViewById(R.id.sex)).getText().toString());

        // The avatar: permissions allowed, the album chosen, a picture picked there.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.head_rl);
        PopupWindow chooser = shadowOf(app()).getLatestPopupWindow();
        ((ViewGroup) chooser.getContentView()).getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An 8 × 8 PNG is written to the cache dir, and its file Uri is delivered as the picked
        // image.
        File picture = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowToast.reset();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        changed("the avatar");

        // Re-reads the user from the server, then checks that the cached account holds the same
        // uploaded avatar URL.
        User user = ServiceFactory.getCachedService(UserService.class).getAppUser().toBlocking().first().data;
        assertEquals("李雷", user.getName());
        assertEquals("F", user.getGender());
        assertTrue(user.getAvatar(), user.getAvatar().startsWith("http://file.primary.example/files/up"));
        assertEquals(user.getAvatar(), AccountManager.getInstance().getUserInfo().getUser().getAvatar());

        click(profile, R.id.back);
        // The new nickname must appear on the Me tab once the main screen has been resumed after
        // the back press.
        mainScreen.resume().postResume();
        assertEquals("李雷", ((TextView) main.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void aNicknameTakesTwoToTwelveCharacters() {
        login("13800000002", "123456");
        UserInfoActivity profile = open(UserInfoActivity.class);
        // One character is refused with the length toast and the dialog stays open; thirteen
        // characters are refused as well, and a two-character name is saved into the cached
        // account.
        AlertDialog dialog = nicknameDialog(profile, "李");
        assertEquals("昵称必须为2-12个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("一二三四五六七八九十一二三");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("韩梅");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        changed("the nickname");
        assertEquals("韩梅", AccountManager.getInstance().getUserInfo().getUser().getName());
    }
}
