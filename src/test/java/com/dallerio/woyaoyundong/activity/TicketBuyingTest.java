/*
 * Each test opens the buying screens with explicit intents and reads each started intent through
 * nextStarted instead of following it. The server's side is checked through backend.lastOrder. The
 * confirm screen can also be given its selection as a sticky EventBus map posted before it opens.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_order.OrderSureTicketActivity;
import com.dallerio.woyaoyundong.activity.about_order.PayActivity;
import com.dallerio.woyaoyundong.model.entity.StadiumTicketEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Buying tickets: counts of one ticket type, the total, the confirm screen, the ticket order, the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketBuyingTest {

    /** A tap after the rows' 350 ms double-tap guard has passed. */
    private static void tap(View row, int id) throws InterruptedException {
        // Both the scheduler clock and the wall clock move on by 400 ms, so the 350 ms guard is
        // cleared whichever clock it reads; advancing one alone could leave the tap dropped as a
        // double tap.
        idleFor(400);
        Thread.sleep(400);
        row.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void twoAdultTickets_oneTicketTypePerOrder_orderedAndOnThePayScreen() throws InterruptedException {
        // Resetting the backend first keeps orders from earlier tests out of lastOrder.
        freshBackend();
        login("13800000001", "123456");
        Intent intent = new Intent(app(), StadiumTicketActivity.class)
                .putExtra("stadium_item_info_vo", new StadiumInfoVO().setStadiumId("2").setStadiumItemId("103")
                        .setStadiumItemName("恒温泳池").setStadiumName("徐汇游泳馆"));
        StadiumTicketActivity tickets = open(intent);
        ViewGroup rows = tickets.findViewById(R.id.ll_tickets);
        // The ticket rows arrive after the server answers, so the test waits for all three before
        // reading any.
        waitUntil("the tickets", () -> rows.getChildCount() == 3);
        View adult = rows.getChildAt(0), child = rows.getChildAt(1);
        assertEquals("成人票", text(adult, R.id.tv_ticket_name));
        assertEquals("限08:00-21:00", text(adult, R.id.tv_ticket_time));
        assertEquals("全天", text(rows.getChildAt(2), R.id.tv_ticket_time));

        tap(adult, R.id.add);
        tap(adult, R.id.add);
        // Adding a second ticket type while another already has a count is refused with a toast,
        // leaving the counts at 2 and 0.
        tap(child, R.id.add);
        assertEquals("一个订单只能选择一种票券哦", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(adult, R.id.tv_ticket_book_count));
        assertEquals("0", text(child, R.id.tv_ticket_book_count));
        // Two adult tickets at 40 each give the 80.0 total.
        assertEquals("￥80.0", text(tickets.getWindow().getDecorView(), R.id.tv_price));

        click(tickets, R.id.tv_commit);
        Intent sure = nextStarted();
        assertEquals(OrderSureTicketActivity.class.getName(), sure.getComponent().getClassName());
        OrderSureTicketActivity confirm = open(sure);
        assertEquals("总计￥80.0", text(confirm.getWindow().getDecorView(), R.id.tv_price));
        click(confirm, R.id.tv_commit);
        Intent payIntent = nextStarted();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());

        JsonObject order = backend.lastOrder("13800000001");
        assertEquals(2, order.get("orderType").getAsInt());
        // The amount is stored in hundredths: 80.0 becomes 8000.
        assertEquals(8000, order.get("orderAmount").getAsLong());
        JsonObject line = order.getAsJsonArray("orderField").get(0).getAsJsonObject();
        // 1031 is the adult ticket's id, and its count of 2 matches the two taps.
        assertEquals("1031", line.get("stadiumTicketId").getAsString());
        assertEquals(2, line.get("ticketNum").getAsInt());

        PayActivity pay = open(payIntent);
        // The pay screen fills its totals after opening, so the text is empty until then; it shows
        // two decimals where the ticket screens show one.
        waitUntil("the totals", () -> text(pay.getWindow().getDecorView(), R.id.sumprice).length() > 0);
        assertEquals("￥80.00", text(pay.getWindow().getDecorView(), R.id.sumprice));
    }

    @Test
    public void anEmptySelectionClosesTheConfirmScreen() {
        Map<StadiumTicketEntity, Integer> none = new HashMap<>();
        // Posted sticky before the activity opens, so the confirm screen finds the empty selection
        // as it starts; it is removed afterwards so it cannot reach later tests.
        EventBus.getDefault().postSticky(none);
        OrderSureTicketActivity confirm = open(new Intent(app(), OrderSureTicketActivity.class)
                .putExtra("stadium_item_info_vo", new StadiumInfoVO().setStadiumItemId("103")));
        EventBus.getDefault().removeStickyEvent(none);
        // An empty selection makes the confirm screen finish itself at once.
        assertTrue(confirm.isFinishing());
    }
}
