package com.dallerio.woyaoyundong.activity.about_order;

import static com.dallerio.woyaoyundong.AppHost.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.model.vo.CreateTicketOrder;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.time.LocalDate;
import java.util.Collections;

/** Orders set up through the app's OrderService as the booking screens call it, and the Me tab's entries. */
public class OrderHost {

    static OrderService orders() {
        // The app's cached service is used, so these orders go to the same backend the screens
        // use.
        return ServiceFactory.getCachedService(OrderService.class);
    }

    static String userId() {
        return AccountManager.getInstance().getUserInfo().getUser().getId();
    }

    /** Tickets of the seeded pool (item 103). */
    static OrderInfo ticketOrder(String ticketId, int count) {
        // toBlocking().first() holds the test thread until the server answers.
        return orders().createTicketOrder(new CreateTicketOrder(userId(),
                Collections.singletonList(new CreateTicketOrder.OrderTicketBean(ticketId, count))))
                .map(new ResultFunc<OrderInfo>()).toBlocking().first();
    }

    /** Court 1 of the seeded badminton hall (item 101), tomorrow from the given hour. */
    static OrderInfo fieldOrder(int hour) {
        // Tomorrow keeps the slot in the future. Hour 10 gives "10:00" to "11:00".
        CreateStadiumResourceOrder.OrderDetailFieldBean slot = new CreateStadiumResourceOrder.OrderDetailFieldBean("1011", "1号场地",
                LocalDate.now().plusDays(1).toString(), String.format("%02d:00", hour), String.format("%02d:00", hour + 1));
        slot.setStadiumItemId("101");
        slot.setStadiumId("1");
        return orders().createStadiumOrder(new CreateStadiumResourceOrder(Collections.singletonList(slot)))
                .map(new ResultFunc<OrderInfo>()).toBlocking().first();
    }

    static OrderInfo payWithBalance(OrderInfo order) {
        return orders().payOrder(order.orderId, PaymentType.YUDOU.getStatus(), null, order.tenantId, null, null, null)
                .map(new ResultFunc<OrderInfo>()).toBlocking().first();
    }

    static OrderInfo cancel(OrderInfo order) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Every detail id of the order is listed, so the whole order is cancelled.
        for (com.dallerio.woyaoyundong.model.bean.OrderField f : order.orderField) ids.add(f.orderDetailId);
        return orders().cancelOrder(order.orderId, userId(), Collections.singletonMap("orderDetailsId", ids))
                .map(new ResultFunc<OrderInfo>()).toBlocking().first();
    }

    static OrderInfo fetch(String orderId) {
        return orders().getOrderById(orderId).map(new ResultFunc<OrderInfo>()).toBlocking().first();
    }

    /** Opens the main screen's Me tab and taps one of its entries; returns the intent that it sends. */
    public static Intent fromMeTab(int id) {
        Activity main = StartApp.launch(null);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        // The Me tab is the last tab.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        click(main, id);
        return nextStarted();
    }

    /** A finger's tap on the view where the screen shows it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates are used because the events are dispatched from the root view, which
        // routes them to whatever is drawn there.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The finger lifts 50 ms after it touches down, well short of a long press.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // The condition is already true, so this returns after one check. It is called for what
        // waitUntil runs before that check.
        waitUntil("the tap", () -> true);
    }

    /** A finger's drag over the view from its centre by dy pixels (down is positive). */
    public static void drag(View view, int dy) {
        drag(view, 0, dy);
    }

    /** A finger's drag over the view from its centre by dx, dy pixels. */
    public static void drag(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        // Eleven events, 16 ms apart: i=0 is the down, i=1..9 are moves, i=10 is the up. The
        // offset is (i-1)/9 of the distance, so i=1 stays at the start and the up lands at the
        // full dx and dy. For dx -200 the first real move is at about -22.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action,
                    x + dx * Math.max(0, i - 1) / 9f, y + dy * Math.max(0, i - 1) / 9f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        waitUntil("the drag", () -> true);
    }

    /** The text of each shown row's view of that id, top to bottom. */
    public static java.util.List<String> texts(android.view.ViewGroup list, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Rows without the view, such as a footer, are skipped.
            if (v != null) out.add(((android.widget.TextView) v).getText().toString());
        }
        return out;
    }
}
