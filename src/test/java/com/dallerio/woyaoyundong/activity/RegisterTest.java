/*
 * Robolectric tests of registration and password reset, both of which need an SMS code issued by
 * the fake backend after an image captcha. smsCode drives that shared path: phone number, send
 * button, captcha dialog filled with the backend's captcha, and a countdown check on the send
 * button. It returns the SMS code the backend recorded. The two success tests end by logging in
 * with the new password. The third test walks the register button's field checks in the order it
 * applies them and ends on the server's refusal.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_user.UserInfoActivity;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code, and resetting the password with one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Asks for the SMS code: the user reads the image captcha, types it, and the server sends the code. */
    private static String smsCode(Activity screen, String phone) {
        // The phone number must be typed before the send tap, since the captcha is requested for
        // that number.
        type(screen, R.id.phoneNum, phone);
        click(screen, R.id.sendCode);
        // The captcha dialog appears only after the server answers, so the test polls for it.
        waitUntil("the captcha", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.etContent)).setText(backend.lastCaptcha(phone));
        // The positive button submits the typed captcha. The success toast shows that the server
        // sent the SMS.
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the SMS", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView button = (TextView) screen.findViewById(R.id.sendCode);
        // The send button is disabled while its countdown runs.
        assertFalse(button.isEnabled());
        // After 1.5 s of screen time, the label still shows a remaining count beginning with 5.
        // The assertion message is the label, so a failure shows what was displayed.
        idleFor(1500);
        assertTrue(button.getText().toString(), button.getText().toString().startsWith("重新获取 (5"));
        return backend.lastSmsCode(phone);
    }

    @Test
    public void registerWithAnSmsCode_thenLogInWithTheNewPassword() {
        freshBackend();
        // Registration is reached from the login screen's register link.
        click(open(LoginActivity.class), R.id.register);
        RegistertActivity register = open(nextStarted());
        String code = smsCode(register, "13900000009");
        type(register, R.id.code, code);
        type(register, R.id.password, "abc123");
        type(register, R.id.passwordAgin, "abc123");
        click(register, R.id.register);
        // The screen finishes only after a successful registration, so finishing marks success.
        waitUntil("registration", register::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // The new number is stored in preferences under "phone".
        assertEquals("13900000009", PrefsUtil.getValue(AuthConfig.context, "phone", ""));

        // Logging in with abc123 proves that the server stored the chosen password.
        login("13900000009", "abc123");
    }

    @Test
    public void resetThePasswordFromLogin_theProfileLeadsThereToo() {
        freshBackend();
        click(open(LoginActivity.class), R.id.forget);
        ForgetPassWordActivity reset = open(nextStarted());
        String code = smsCode(reset, "13800000001");
        type(reset, R.id.code, code);
        type(reset, R.id.password, "newpw1");
        type(reset, R.id.passwordAgin, "newpw1");
        click(reset, R.id.reset_submit);
        waitUntil("the reset", reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logs out first, so the login below goes through the new password.
        AccountManager.getInstance().logout();
        login("13800000001", "newpw1");
        // The profile's password row leads to the same reset screen.
        click(open(UserInfoActivity.class), R.id.password_rl);
        assertEquals(ForgetPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registrationChecksThePhoneTheCodeAndBothPasswords() {
        freshBackend();
        RegistertActivity register = open(RegistertActivity.class);
        // An empty phone number is rejected on the field itself before any request is made.
        click(register, R.id.sendCode);
        assertEquals("请输入手机号", error(register, R.id.phoneNum));
        // Seven digits fail the phone-format check.
        type(register, R.id.phoneNum, "1380000");
        click(register, R.id.sendCode);
        assertEquals("请输入正确的手机号", error(register, R.id.phoneNum));
        type(register, R.id.phoneNum, "13800000001");
        // A valid but existing number passes the local checks and is refused by the server when
        // the code is requested.
        click(register, R.id.sendCode);
        waitUntil("the refusal", () -> "用户已存在, 请直接登录".equals(ShadowToast.getTextOfLatestToast()));

        // The register button checks the code, then the password, then the confirmation, stopping
        // at the first field with an error.
        type(register, R.id.phoneNum, "13900000008");
        click(register, R.id.register);
        assertEquals("请输入验证码", error(register, R.id.code));
        // Two characters fail the code-length check, while six pass.
        type(register, R.id.code, "12");
        click(register, R.id.register);
        assertEquals("请输入正确的验证码", error(register, R.id.code));
        type(register, R.id.code, "123456");
        click(register, R.id.register);
        assertEquals("请输入密码", error(register, R.id.password));
        // "123" fails the password check, while "abc123" passes.
        type(register, R.id.password, "123");
        click(register, R.id.register);
        assertEquals("请输入正确的密码", error(register, R.id.password));
        type(register, R.id.password, "abc123");
        ((EditText) register.findViewById(R.id.password)).setError(null);
        // The confirmation differs from the password in its last character.
        type(register, R.id.passwordAgin, "abc124");
        click(register, R.id.register);
        assertEquals("两次输入密码不一致", error(register, R.id.passwordAgin));
        // The password error was cleared by hand above, so null here shows that the mismatch is
        // marked on the confirmation field only.
        assertNull(error(register, R.id.password));

        // All local checks now pass. The server rejects 123456 because no SMS was requested for
        // this number.
        type(register, R.id.passwordAgin, "abc123");
        click(register, R.id.register);
        waitUntil("the refusal", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration leaves the screen open.
        assertFalse(register.isFinishing());
    }
}
