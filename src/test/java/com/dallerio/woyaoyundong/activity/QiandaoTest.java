/*
 * Robolectric tests of the daily sign-in screen, which each test reaches from the main screen's
 * points icon after logging in against a backend reset by freshBackend. The month calendar loads
 * asynchronously, so the tests poll the shown card's ticked days, read by reflection, until they
 * equal the days computed from the seeded sign-in dates. A second sign-in on the same day shows
 * nothing to wait for, so legacyAnswered waits for the HttpUtil thread pool to drain before the
 * test asserts that no dialog appeared. The second test seeds six earlier sign-ins and checks that
 * the next one earns 20 points instead of 5.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_user.QianDaoInteralActivity;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.calendar.CalendarCard;
import com.dallerio.woyaoyundong.calendar.ViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class QiandaoTest {

    /**
     * Logs in and grants the permissions so the main screen's requests do not hold up the flow. It
     * then taps the points icon, checks that the started intent targets QiandaoActivity and opens
     * that intent.
     */
    private static QiandaoActivity openFromHomeTab(String mobile) {
        login(mobile, "123456");
        // the user allows what the main screen asks for
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.img_jifen);
        Intent started = nextStarted();
        assertEquals(QiandaoActivity.class.getName(), started.getComponent().getClassName());
        // Clears any dialogs the main screen showed, so later getLatestDialog checks see only
        // dialogs from the sign-in screen, or null.
        ShadowDialog.reset();
        return open(started);
    }

    /** Days of the month that the shown calendar card ticks. */
    @SuppressWarnings("unchecked")
    private static List<Long> ticked(QiandaoActivity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_calendar);
        // The adapter's views array is indexed by the pager's current item modulo 3, so the pager
        // cycles through three cards. For example, item 4 reads card 1.
        CalendarCard card = ((ViewPagerAdapter<CalendarCard>) pager.getAdapter()).getViews()[pager.getCurrentItem() % 3];
        try {
            // The ticked days sit in a private field with no getter. The list returned is the
            // card's own object, so each call to waitUntil re-reads its current contents.
            Field days = CalendarCard.class.getDeclaredField("checkInDays");
            days.setAccessible(true);
            return (List<Long>) days.get(card);
        } catch (ReflectiveOperationException e) {
            // A renamed or retyped field fails here as an unchecked exception rather than a false
            // test result.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps only the dates that fall in the given month and returns their day-of-month numbers as
     * Long, in argument order, to match the card's list type. For example, if today is the 1st,
     * both seeded days fall in the previous month, so the result for this month is empty. List
     * equality depends on order, so callers pass dates oldest first.
     */
    private static List<Long> daysIn(YearMonth month, LocalDate... signed) {
        List<Long> days = new ArrayList<>();
        for (LocalDate day : signed) {
            if (YearMonth.from(day).equals(month)) days.add((long) day.getDayOfMonth());
        }
        return days;
    }

    /** Waits until the legacy calls sent so far have answered and their callbacks have run. */
    public static void legacyAnswered() throws ReflectiveOperationException {
        // The executor is read from AppInfoInvoker.instance, which this field access requires to
        // be an HttpUtil.
        Field f = lit.java.net.HttpUtil.class.getDeclaredField("cachedThreadPool");
        f.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(AppInfoInvoker.instance);
        // asked twice: a worker just started isn't counted until it takes its task
        for (int check = 0; check < 2; check++) {
            // Equal completed and submitted counts mean every task handed to the pool so far has
            // finished.
            waitUntil("legacy replies", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last check after the second pause catches a task that a finishing callback submitted
        // in the meantime.
        waitUntil("legacy replies", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
        // the posted callbacks, then a frame for what they changed
        idleFor(100);
    }

    private static String text(QiandaoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Throws if no dialog is showing, so callers first wait for the dialog to appear.
     */
    private static String dialogContent() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void signInOnceADay_onTheMonthCalendar() throws Exception {
        // Resets the backend's seeded data, so the two earlier sign-ins and the account name are
        // known.
        freshBackend();
        QiandaoActivity screen = openFromHomeTab("13800000001");
        assertEquals("张三", text(screen, R.id.username));
        LocalDate today = LocalDate.now(), day1 = today.minusDays(1), day2 = today.minusDays(2);
        YearMonth month = YearMonth.from(today), before = month.minusMonths(1);
        // seeded: signed in yesterday and the day before
        waitUntil("this month's ticks", () -> daysIn(month, day2, day1).equals(ticked(screen)));
        // The label is the year and the month number joined by "-", without zero padding. March,
        // for example, shows as the year followed by "-3".
        assertEquals(month.getYear() + "-" + month.getMonthValue(), text(screen, R.id.tvCurrentMonth));

        // Moving to the previous month reloads that month's ticks. These are non-empty only when a
        // seeded day falls into that month.
        click(screen, R.id.btnPreMonth);
        assertEquals(before.getYear() + "-" + before.getMonthValue(), text(screen, R.id.tvCurrentMonth));
        waitUntil("last month's ticks", () -> daysIn(before, day2, day1).equals(ticked(screen)));
        click(screen, R.id.btnNextMonth);
        assertEquals(month.getYear() + "-" + month.getMonthValue(), text(screen, R.id.tvCurrentMonth));

        // img_pass is the sign-in button. The dialog's content is the points earned, 5 for an
        // ordinary day.
        click(screen, R.id.img_pass);
        waitUntil("the points dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("5", dialogContent());
        waitUntil("today ticked", () -> daysIn(month, day2, day1, today).equals(ticked(screen)));
        assertTrue(screen.findViewById(R.id.img_pass).isSelected());

        // the server refuses a second sign-in the same day: no second dialog, one record for today
        ShadowDialog.getLatestDialog().dismiss();
        // Without this reset, the dismissed first dialog would still be the latest one, and the
        // null check below could not pass.
        ShadowDialog.reset();
        click(screen, R.id.img_pass);
        // Nothing visible changes when the server refuses, so the test waits for the request
        // itself to finish.
        legacyAnswered();
        assertNull(ShadowDialog.getLatestDialog());

        click(screen, R.id.btn_link);
        Intent started = nextStarted();
        assertEquals(QianDaoInteralActivity.class.getName(), started.getComponent().getClassName());
        QianDaoInteralActivity records = open(started);
        ListView list = (ListView) records.findViewById(R.id.listView);
        // The adapter count minus two is compared. Two of its rows are not records, leaving three
        // records: the two seeded days and today's.
        waitUntil("the sign-in records", () -> list.getAdapter().getCount() - 2 == 3);
        waitUntil("the sign-in total", () -> "15".equals(((TextView) records.findViewById(R.id.tv_total)).getText().toString()));
    }

    @Test
    public void theSeventhDayInARowEarnsMore() {
        freshBackend();
        // Six earlier sign-ins, so today's is the seventh.
        backend.signedIn("13800000002", 1, 2, 3, 4, 5, 6);
        QiandaoActivity screen = openFromHomeTab("13800000002");
        click(screen, R.id.img_pass);
        waitUntil("the points dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("20", dialogContent());
    }
}
