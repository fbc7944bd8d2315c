package com.dallerio.woyaoyundong.listen;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.activity.RecommendActivity;
import com.dallerio.woyaoyundong.activity.about_user.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void registrationReceivedAndOpened_openedShowsTheMessageCentre() {
        freshBackend();
        app().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "160a3797c8"));
        idleFor(10);
        assertEquals("160a3797c8", PushReceiver.registrationId);
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        idleFor(10);
        assertNull(shadowOf(app()).getNextStartedActivity());

        login("13800000001", "123456");
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        Intent opened = nextStarted();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
        RecyclerView list = (RecyclerView) open(opened).findViewById(R.id.recyclerview);
        waitUntil("the messages", () -> list.getChildCount() == 2);
    }

    @Test
    public void splashPushBundle_goesThroughTheMainScreenToTheLink() {
        freshBackend();
        backend.setLottery(false, 99, null);
        Bundle push = new Bundle();
        push.putString("type", "Advertisement");
        push.putString("url", "https://h5.primary.example/main.html#/notice/index");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).putExtra("push_bundle", push);
        open(launcher);
        idleFor(2100);
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        open(toMain);
        idleFor(1500);
        Intent toLink = nextStarted();
        assertEquals(RecommendActivity.class.getName(), toLink.getComponent().getClassName());
        RecommendActivity page = open(toLink);
        assertEquals("https://h5.primary.example/main.html#/notice/index",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
