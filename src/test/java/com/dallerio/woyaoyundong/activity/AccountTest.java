/*
 * Drives the login screen through its field checks, password eye and WeChat button, and checks
 * what a login and a logout leave behind: the account's token and user, the saved phone, and how
 * the backend answers the user call. One test makes the backend forget a live token, so that a
 * call is answered 10005 and the app sends its login intent. Another logs out from the settings
 * screen and checks that the already open me tab changes at once.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.activity.about_user.UserInfoActivity;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in and out, and the login screen that a lost session leads to. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Calls the user service directly, blocking on its first reply, and returns the reply's code
     * as text so that it can be compared with "10005".
     */
    private static String appUserReply() {
        return ServiceFactory.getCachedService(UserService.class).getAppUser().toBlocking().first().code + "";
    }

    @Test
    public void logInWithPhoneAndPassword_theTokenIsTheAuthorizationHeaderUntilLogout() {
        freshBackend();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.account, "13800000001");
        type(login, R.id.pwd, "123456");
        click(login, R.id.login);
        // The screen finishing marks the login reply as handled, so the asserts below run only
        // after it.
        waitUntil("login", login::isFinishing);

        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.getUserInfo().getToken().startsWith("Bearer "));
        assertEquals("张三", account.getUserInfo().getUser().getName());
        assertEquals("13800000001", PrefsUtil.getValue(AuthConfig.context, "phone", ""));
        // A newly opened login screen is filled in from the saved phone.
        assertEquals("13800000001", ((TextView) open(LoginActivity.class).findViewById(R.id.account)).getText().toString());

        // While logged in, the user call succeeds with the stored token, and the backend has
        // recorded no token sent over plain HTTP.
        assertEquals("T", ServiceFactory.getCachedService(UserService.class).getAppUser().toBlocking().first().success);
        assertEquals("the token went over plain HTTP", 0, backend.tokensInClear());
        account.logout();
        assertFalse(account.hasToken());
        assertNull(account.getUserInfo().getUser());
        // With the token gone, the same call gets code 10005, the code that the lost-session test
        // shows leading to the login screen.
        assertEquals("10005", appUserReply());
    }

    @Test
    public void loginChecksItsFields_aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login);
        assertEquals("请输入用户名", error(login, R.id.account));
        // " 138 " is not empty, so the empty-field message gives way to the one for an improper
        // user name.
        type(login, R.id.account, " 138 ");
        click(login, R.id.login);
        assertEquals("请输入正确的用户名", error(login, R.id.account));
        type(login, R.id.account, "13800000001");
        click(login, R.id.login);
        assertEquals("请输入密码", error(login, R.id.pwd));
        // "123" likewise passes the empty check but fails the password rule, so no request goes
        // out; only "654321" reaches the server.
        type(login, R.id.pwd, "123");
        click(login, R.id.login);
        assertEquals("请输入正确的密码", error(login, R.id.pwd));

        type(login, R.id.pwd, "654321");
        click(login, R.id.login);
        // The refusal comes back as a toast carrying the server's message, while the screen stays
        // open and no token is stored.
        waitUntil("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().hasToken());
    }

    @Test
    public void theEyeShowsThePassword_weChatWithoutItsAppSaysSo() {
        LoginActivity login = open(LoginActivity.class);
        EditText pwd = (EditText) login.findViewById(R.id.pwd);
        type(login, R.id.pwd, "secret");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.img_seeIcon);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(login.findViewById(R.id.img_seeIcon).isSelected());
        // Idles between the two clicks so that the second is not dropped as a repeat of the first,
        // as a debouncing click listener would drop it.
        idleFor(100);
        click(login, R.id.img_seeIcon);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // With activity checking on, Robolectric refuses to start an activity that nothing
        // resolves, which is how a device without WeChat looks; the app answers with a
        // login-failed toast.
        shadowOf(app()).checkActivities(true); // a device without the WeChat app
        click(login, R.id.wx_login);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCallAnswered10005OpensTheLoginScreenWithTheAccountCleared() {
        login("13800000001", "123456");
        // The account still holds the token from the old backend, which the fresh one does not
        // know.
        freshBackend(); // the server no longer knows the token
        UserInfoActivity profile = open(UserInfoActivity.class);
        click(profile, R.id.nike_rl);
        // Tapping the nickname row opens an edit dialog; confirming a new name sends a call that
        // the fresh backend answers with 10005.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("王五");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The 10005 reply starts an implicit intent with the NoAuth login action, and the token is
        // still held at this point, so clearing it falls to the login screen when it opens.
        Intent intent = nextStarted();
        assertEquals("com.dallerio.woyaoyundong.ACTION.NoAuth.login", intent.getAction());
        assertTrue(AccountManager.getInstance().hasToken());
        // Resolves the implicit intent to its activity class by hand so it can be opened like an
        // explicit one.
        intent.setClassName(app(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        LoginActivity login = open(intent);
        assertFalse(AccountManager.getInstance().hasToken());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Opening the login screen also emptied the saved user info kept under USER_INFO.
        assertEquals("", PrefsUtil.getString(AuthConfig.appContext, "USER_INFO", ""));
        click(login, R.id.back);
        // Back closes the login screen with the slide-bottom-out exit animation.
        assertEquals(R.anim.base_slide_bottom_out, shadowOf(login).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void logOutFromSettings_theMeTabShowsItAtOnce() {
        login("13800000002", "123456");
        // Null means the walk to the main screen takes no screenshots.
        Activity main = StartApp.launch(null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 of the main pager holds the user name and the settings button.
        TextView name = (TextView) main.findViewById(R.id.username);
        assertEquals("李四", name.getText().toString());

        click(main, R.id.setting);
        SettingActivity settings = open(nextStarted());
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.loginout)).getText().toString());
        click(settings, R.id.loginout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("settings to close", settings::isFinishing);

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(AccountManager.getInstance().hasToken());
        // The name view was fetched before logging out and not looked up again, so the change
        // reached the open tab without reopening it.
        assertEquals("未登录", name.getText().toString());
    }
}
