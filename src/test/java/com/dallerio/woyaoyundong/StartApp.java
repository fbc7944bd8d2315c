/*
 * Walks the app from the launcher intent to its main screen as a user would. It grants the
 * permissions the splash asks for, lets the splash hand off, and pages through and leaves the
 * guide when it appears. When a StartApp is given, each stop and each main tab is saved as a
 * numbered screenshot. `launch` does the walking and calls `show` at each stop; given null it
 * takes no shots and only returns the main activity, which other tests use as their starting
 * point. The `start` test runs the walk twice in one process.
 */
package com.dallerio.woyaoyundong;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher intent as a device sends it, the splash let pass, each screen reached
 * printed and saved as target/screens/*.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts shots over both launches of `start`, so each file name gets a new prefix and no
     * screenshot overwrites an earlier one.
     */
    private int shot;

    private Activity show(Activity activity, String what) {
        waitUntil("replies", () -> true);
        idleFor(300);
        // The third shot, taken on a guide's second page, becomes "03-GuideActivity-page1", since
        // `shot` is raised before formatting.
        String name = String.format("%02d-%s%s", ++shot, activity.getClass().getSimpleName(), what);
        System.out.println("Screen: " + activity.getClass().getName() + what);
        savePng(activity, name);
        return activity;
    }

    /** Launches the manifest's launcher activity and follows the app until its main screen. */
    public static Activity launch(StartApp start) {
        // The user allows the permissions that the splash asks for.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // The launcher intent is the one the package manager builds for this package, so the
        // activity that opens first is whichever the manifest marks as launcher.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = open(launcher);
        if (start != null) start.show(splash, "");
        // Lets the splash's timed hand-off run before asking which activity it started.
        idleFor(2100);
        Activity next = open(nextStarted());
        // The guide shows up only on some launches, so it is recognised by class name and skipped
        // over when absent.
        if (next.getClass().getSimpleName().equals("GuideActivity")) {
            ViewPager pager = (ViewPager) next.findViewById(R.id.guide_pager);
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
                if (start != null) start.show(next, "-page" + page);
            }
            // Clicks each view under the pager with the id imageView that has a listener; matches
            // without one are passed over, so no plain image is clicked.
            for (View view : views(pager, R.id.imageView)) {
                if (view.hasOnClickListeners()) view.performClick();
            }
            next = open(nextStarted());
        }
        return next;
    }

    /**
     * Collects every view under root that carries the id, root included, depth first with a parent
     * before its children; an empty list means none matched.
     */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void start() {
        // The device reports a position.
        AMapLocationClient.setMockLocation(31.2304, 121.4737);
        // The second launch runs in the same process after the first main screen was finished, so
        // it starts from whatever state the first launch left behind.
        for (int run = 1; run <= 2; run++) {
            System.out.println("Launch " + run);
            Activity main = launch(this);
            TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
            for (int tab = 0; tab < tabs.getTabCount(); tab++) {
                tabs.getTabAt(tab).select();
                show(main, "-tab" + tab);
            }
            main.finish();
        }
    }
}
