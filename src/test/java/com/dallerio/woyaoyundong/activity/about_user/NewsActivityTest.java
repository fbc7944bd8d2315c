/*
 * Tests for the messages screen. They cover unread dots, marking a message read on tap, opening a
 * link or the details screen, swipe-to-delete, pull-to-refresh while offline and online, and
 * routing by message type. Touch gestures are built from MotionEvent sequences sent to the list or
 * to the refresh layout around it, and each test waits for rows loaded from the backend.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.H5Activity;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.activity.about_order.StadiumOrderInfoActivity;
import com.dallerio.woyaoyundong.model.entity.MessageEntity;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.view.SlideRecyclerView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags a row to the left with the finger, as a user swipes. */
    private static void swipeLeft(SlideRecyclerView list, View row) {
        // Starts 20 px inside the row's right edge at its vertical middle. It makes 12 moves of 8
        // px every 20 ms, 96 px to the left in all, and lifts at 260 ms. Every event has the same
        // y, so the drag is purely horizontal.
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 8 * i, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x - 96, y, 0));
    }

    @Test
    public void fromTheMeTab_unreadDotsTapMarksReadAndOpensSwipeDeletes() {
        freshBackend();
        backend.setLottery(false, 99, null);
        login("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The dot on the Me tab shows that there are unread messages.
        View meDot = main.findViewById(R.id.img_tag);
        waitUntil("the Me tab's dot", () -> meDot.getVisibility() == View.VISIBLE);
        click(main, R.id.message);
        Intent started = nextStarted();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        NewsActivity news = open(started);
        SlideRecyclerView list = (SlideRecyclerView) news.findViewById(R.id.recyclerview);
        waitUntil("the messages", () -> list.getChildCount() == 2);

        // Newest first; both unread. A message with a link opens it in the in-app browser.
        View link = list.getChildAt(0), text = list.getChildAt(1);
        assertEquals("场馆开放时间调整", text(link, R.id.cardtitle));
        assertEquals(View.VISIBLE, link.findViewById(R.id.tag).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.tag).getVisibility());
        link.performClick();
        Intent h5 = nextStarted();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // The in-app browser reads its type and URL from a serializable stored inside a bundle
        // extra.
        H5ViewType type = (H5ViewType) h5.getBundleExtra("h5_activity_extra").getSerializable("fragment_extra");
        assertEquals(5, type.getType());
        assertEquals("https://h5.primary.example/main.html#/notice/detail?id=1", type.getUrl());
        // The unread dot goes away only after the server's mark-read answer arrives.
        waitUntil("the server to mark it read", () -> link.findViewById(R.id.tag).getVisibility() == View.GONE);

        // A text message opens the details screen.
        text.performClick();
        Intent details = nextStarted();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        NewsDetailsActivity detail = open(details);
        assertEquals("欢迎加入", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("注册成功，快去预订场馆吧！", text(detail.getWindow().getDecorView(), R.id.tvContent));

        // A swipe that turns downward is taken by the pull-to-refresh around the list: the row closes again.
        ViewGroup refresh = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = text.getWidth() - 20, y = text.getTop() + text.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three 8 px moves open the row part way, then a 40 px move downward hands the gesture to
        // the refresh layout.
        for (int i = 1; i <= 3; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 8 * i, y, 0));
        assertTrue(text.getScrollX() > 0);
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, x - 24, y + 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 24, y + 40, 0));
        // After idling, drawing the screen runs the views' computeScroll, so the row's closing
        // scroll is applied before scrollX is read.
        idleFor(500);
        View screen = news.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0, text.getScrollX());

        // Swiping a row reveals its delete button; deleting reloads the list from the server.
        View delete = link.findViewById(R.id.tv_del);
        swipeLeft(list, link);
        // A full swipe opens the row exactly as far as its delete button is wide.
        assertEquals(delete.getWidth(), link.getScrollX());
        delete.performClick();
        waitUntil("the reload", () -> list.getChildCount() == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("欢迎加入", text(list.getChildAt(0), R.id.cardtitle));
        // The row that is left was opened earlier, so it comes back read.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tag).getVisibility());
    }

    /** Pulls the list down from its top, as a user refreshes. */
    private static void pullDown(View pane) {
        // Presses at y 20, moves to 120 and then 220, and lifts at 220, which makes a 200 px pull
        // downward.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) pane.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 20 + 100 * i, 0));
        pane.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 220, 0));
    }

    @Test
    public void pullToReload_offlineTheSpinnerStops_onlineTheRowSpacingStays() {
        freshBackend();
        login("13800000001", "123456");
        NewsActivity news = open(NewsActivity.class);
        SlideRecyclerView list = (SlideRecyclerView) news.findViewById(R.id.recyclerview);
        waitUntil("the messages", () -> list.getChildCount() == 2);
        // The spacing between rows is measured before any reload, so it can be compared after one.
        int gap = list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
        SwipeRefreshLayout pane = (SwipeRefreshLayout) news.findViewById(R.id.swipeRl);
        // With the backend stopped, the pull still starts the spinner, and the failed reload must
        // stop it.
        backend.stop(); // offline
        pullDown(pane);
        assertTrue(pane.isRefreshing());
        waitUntil("the failed reload to end", () -> !pane.isRefreshing());
        // A fresh backend and a new login bring the server back for the second pull.
        freshBackend();
        login("13800000001", "123456");
        pullDown(pane);
        waitUntil("the reload", () -> !pane.isRefreshing());
        idleFor(100);
        assertEquals(gap, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
    }

    @Test
    public void messageTypes_orderMessagesOpenTheOrder_othersOpenNothing() {
        freshBackend();
        // This user has no messages, so the three test messages are handed to the screen directly.
        login("13800000002", "123456");
        NewsActivity news = open(NewsActivity.class);
        SlideRecyclerView list = (SlideRecyclerView) news.findViewById(R.id.recyclerview);
        waitUntil("the empty list", () -> list.getAdapter() != null);
        Gson gson = new Gson();
        news.showMessages(new ArrayList<>(Arrays.asList(
                gson.fromJson("{id:'1',msgType:0,objectId:'11',msgTitle:'a',msgContent:'',msgUrl:''}", MessageEntity.class),
                gson.fromJson("{id:'2',msgType:1,objectId:'12',msgTitle:'b',msgContent:'',msgUrl:''}", MessageEntity.class),
                gson.fromJson("{id:'3',msgType:5,objectId:'',msgTitle:'c',msgContent:'',msgUrl:'https://h5.primary.example/x'}", MessageEntity.class))));
        waitUntil("the rows", () -> list.getChildCount() == 3);
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            Intent order = nextStarted();
            assertEquals(StadiumOrderInfoActivity.class.getName(), order.getComponent().getClassName());
            // Message types 0 and 1 both open the order named by objectId, which is "11" and then
            // "12".
            assertEquals("1" + (i + 1), order.getStringExtra("orderId"));
        }
        list.getChildAt(2).performClick();
        idleFor(100);
        // The type-5 message here starts no activity at all.
        assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }
}
