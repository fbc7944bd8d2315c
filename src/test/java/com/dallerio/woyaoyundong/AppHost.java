package com.dallerio.woyaoyundong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.backend.BackendServer;
import com.dallerio.woyaoyundong.model.account.AccountManager;

import org.junit.Assert;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: the backend replacement reached through the proxy setting,
 * activities started from the intents that the app sends, the main looper run while replies arrive.
 */
public class AppHost {
    /**
     * One backend is shared by all tests. A test that must not see other orders calls
     * freshBackend.
     */
    public static BackendServer backend = BackendServer.startAsProxy();

    /** A backend with its seeded state only, for a test that must not see another's orders. */
    public static void freshBackend() {
        // The old server stops before one with only seeded state starts.
        backend.stop();
        backend = BackendServer.startAsProxy();
    }

    /** Logs in through the login screen, as a user does. */
    public static void login(String mobile, String password) {
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.account, mobile);
        type(screen, R.id.pwd, password);
        click(screen, R.id.login);
        // The login screen finishes on success, and the account check then confirms the login.
        waitUntil("login", screen::isFinishing);
        Assert.assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; replies come on OkHttp's threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // 15 s limit. Each round idles the main looper, checks, then sleeps 10 ms so OkHttp's
        // threads can post.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idled before the check, so replies that were posted are handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) Assert.fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's delayed posts (splash, countdowns) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        try {
            // The intent must name an explicit component, because an implicit one has no class
            // here.
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
    }

    /** The next activity that the app started, waiting for it while replies arrive. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity consumes each
        // intent, so each call returns a new one.
        waitUntil("an activity to start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Like nextStarted, for an activity that the app starts after a delay of its own: the clock advances while waiting. */
    public static Intent nextStartedAfterDelay() {
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> {
            // Each round moves the clock 100 ms, so the app's own delays elapse.
            idleFor(100);
            return (next[0] = shadowOf(app()).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The error that an EditText shows. */
    public static CharSequence error(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails naming the id's resource rather than with a null pointer.
        Assert.assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        // Matches only the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Saves what the screen shows as target/screens/NAME.png. */
    public static void savePng(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero size, as before layout.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
