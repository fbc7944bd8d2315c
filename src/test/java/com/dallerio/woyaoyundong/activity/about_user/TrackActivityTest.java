/*
 * Robolectric test of the sport-track screen opened from the Me tab. It checks that the header
 * shows the login name and that the seeded visits are listed newest first, with one date label per
 * day and one entry per visit. Three visits over two days give two tv_time texts but three texts
 * for every per-visit field.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp") // a screen tall enough for the seeded visits
public class TrackActivityTest {

    @Test
    public void meTabTrack_showsTheUserAndVisitsGroupedByDay() {
        freshBackend();
        login("13800000001", "123456");
        TrackActivity track = open(fromMeTab(R.id.sport_track));
        // The header names the account by its login name.
        assertEquals("13800000001", ((TextView) track.findViewById(R.id.tv_username)).getText().toString());
        RecyclerView list = (RecyclerView) track.findViewById(R.id.recyclerview);
        // Waits for the three visit rows. The two day labels are then compared as the ISO dates of
        // yesterday and of three days ago.
        waitUntil("the visits", () -> texts(list, R.id.tv_times).size() == 3);
        LocalDate today = LocalDate.now();
        assertEquals(Arrays.asList(today.minusDays(1).toString(), today.minusDays(3).toString()), texts(list, R.id.tv_time));
        assertEquals(Arrays.asList("入场时间 19:05", "入场时间 18:40", "入场时间 10:20"), texts(list, R.id.tv_times));
        assertEquals(Arrays.asList("静安体育中心", "静安体育中心", "徐汇游泳馆"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("羽毛球馆", "羽毛球馆", "恒温泳池"), texts(list, R.id.boll));
    }
}
