/*
 * Starts the app under Robolectric through StartApp.launch and checks what start-up leaves on
 * screen. It covers the four-tab main screen after the guide, cached then served banners on a
 * later start, the two-press exit on back, and the version-update dialog. The banner test holds
 * the lock on AppHost.backend, so the server's replies wait while the cached banners are paged.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.app;
import static com.dallerio.woyaoyundong.AppHost.idleFor;
import static com.dallerio.woyaoyundong.AppHost.waitUntil;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.drag;
import static com.dallerio.woyaoyundong.fragment.VenueFragmentTest.litDot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dallerio.woyaoyundong.AppHost;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.selbemex.library.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideThenTheMainTabs_laterLaunchGoesStraightToMain() {
        Activity main = StartApp.launch(null);
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        assertEquals("场馆", pages.getPageTitle(0).toString());
        assertEquals("我的", pages.getPageTitle(3).toString());
        main.finish();

        // The guide's last page left "firstCome": the splash now opens the main screen itself. It shows the banners that
        // the first start cached (one more here, as an earlier start may have left), then the server's. While the server
        // is slow to answer (its lock held here, so its replies wait), the user pages on to the cached fourth banner.
        String cached = PrefsUtil.getValue(app(), "recommend_ad", "");
        // A copy of the first cached banner makes the cache one longer than the server's list,
        // e.g. three served become four cached, so a fourth page exists only while the cache is
        // shown.
        JsonArray four = JsonParser.parseString(cached).getAsJsonArray();
        four.add(four.get(0));
        PrefsUtil.putValue(app(), "recommend_ad", four.toString());
        ViewGroup banner, dots;
        synchronized (AppHost.backend) {
            main = StartApp.launch(null);
            assertTrue(main instanceof MainActivity);
            banner = (ViewGroup) main.findViewById(R.id.withViewPager);
            dots = (ViewGroup) banner.getChildAt(1);
            // Three leftward 200 px drags page from the first banner to the fourth, and dot 3
            // being lit proves the cache-only page is showing.
            for (int page = 0; page < 3; page++) drag(banner, -200, 0);
            assertEquals(3, litDot(dots));
        }
        // The saved list equals the original string again only once the server's reply has
        // overwritten the four-entry cache.
        waitUntil("the server's banners", () -> cached.equals(PrefsUtil.getValue(app(), "recommend_ad", "")));

        // Past two intervals the pager has moved on, the shown banner's dot lit.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, dots.getChildCount());
        int shown = pager.getCurrentItem();
        // Two auto-advance steps fit in 6100 ms only if the interval lies between about 2034 and
        // 3050 ms.
        idleFor(6100);
        assertEquals(shown + 2, pager.getCurrentItem());
        // The lit dot trails the pager item by one, e.g. item 5 lights dot 4.
        assertEquals(pager.getCurrentItem() - 1, litDot(dots));
    }

    @Test
    public void backTwiceExits() {
        Activity main = StartApp.launch(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is not consumed and only shows the prompt toast; the activity keeps
        // running.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager device = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // carrying the status; the empty checkPermission lets every other check pass, including
        // the restore in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second press ends the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
            // finish runs before the exit, so the activity is already finishing when the exception
            // arrives.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(device);
        }
    }

    @Test
    public void storageAllowedEarlier_mainScreenStillOffersTheNewerVersion() {
        StartApp.launch(null);
        // The dialog appears asynchronously, so every shown dialog is polled for a showing
        // AlertDialog with the update title.
        waitUntil("the update offer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof AlertDialog
                && shown.isShowing() && "版本更新".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))));
    }
}
