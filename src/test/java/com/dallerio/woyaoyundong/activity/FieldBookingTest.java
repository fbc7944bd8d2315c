/*
 * Books field slots end to end: from a stadium's list of days to the grid of fields by time, into
 * the cart, through order confirmation and payment by balance, and back to a grid that reloads
 * with the slots taken. Every test starts from a fresh backend with one user logged in. The
 * helpers share the steps: `openTomorrowsGrid` reaches the grid through the stadium screen,
 * `blocks` reads the grid's blocks by state, and `commitCart` moves the cart on to the confirm
 * screen. The other tests check that an unpaid order blocks a new one and that an empty order
 * closes the confirm screen.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_order.OrderListActivity;
import com.dallerio.woyaoyundong.activity.about_order.OrderSureActivity;
import com.dallerio.woyaoyundong.activity.about_order.PayActivity;
import com.dallerio.woyaoyundong.activity.about_order.StadiumOrderInfoActivity;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.model.vo.CreateTicketOrder;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.ResourcesBlockView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Booking field slots: stadium days, the field-by-time grid, the cart, order confirm, pay. */
@RunWith(RobolectricTestRunner.class)
public class FieldBookingTest {

    @Before
    public void setUp() {
        // The backend is made fresh before logging in, so the login's token belongs to the backend
        // that the test then uses.
        freshBackend();
        login("13800000001", "123456");
    }

    /** The grid screen for tomorrow, reached by tapping tomorrow's row on the stadium screen (as the venue list opens it). */
    private ActivityController<StadiumFieldResourceActivity> openTomorrowsGrid() {
        // The stadium screen gets the same extra the venue list would pass: stadium item 101 with
        // its name.
        Intent info = new Intent(app(), StadiumInfoActivity.class)
                .putExtra("stadium_item_info_vo", new StadiumInfoVO().setStadiumItemId("101").setStadiumItemName("羽毛球馆"));
        StadiumInfoActivity stadium = open(info);
        ViewGroup days = stadium.findViewById(R.id.venue_item);
        // Row 0 is not the one clicked; the wait needs a second row, which is tomorrow's.
        waitUntil("bookable days", () -> days.getChildCount() > 1);
        days.getChildAt(1).performClick();
        // Built through a controller rather than `open`, so that the test can later pause and
        // resume the grid to make it reload.
        ActivityController<StadiumFieldResourceActivity> grid =
                Robolectric.buildActivity(StadiumFieldResourceActivity.class, nextStarted()).setup();
        // Either a free or a taken block shows that the grid has loaded, so a grid that is fully
        // taken also passes.
        waitUntil("the grid", () -> !blocks(grid.get(), 3).isEmpty() || !blocks(grid.get(), 2).isEmpty());
        return grid;
    }

    /** The grid's slot blocks in the given state (2 taken, 3 free, 4 in the cart). */
    static List<ResourcesBlockView> blocks(Activity grid, int state) {
        List<ResourcesBlockView> found = new ArrayList<>();
        ViewGroup rows = grid.findViewById(R.id.ll_field_resources);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                // Every child of every row is cast to ResourcesBlockView, so a row holding any
                // other view fails here; blocks without a bean are left out whatever their state.
                ResourcesBlockView block = (ResourcesBlockView) row.getChildAt(i);
                if (block.getBean() != null && block.state == state) found.add(block);
            }
        }
        return found;
    }

    private OrderSureActivity commitCart(StadiumFieldResourceActivity grid) {
        click(grid, R.id.tv_commit);
        Intent sure = nextStarted();
        // The commit must start the confirm screen; any other target fails here before anything is
        // opened.
        assertEquals(OrderSureActivity.class.getName(), sure.getComponent().getClassName());
        return open(sure);
    }

    @Test
    public void fourSlotsAtMost_orderPaidByBalance_slotsShownTakenAfterwards() {
        ActivityController<StadiumFieldResourceActivity> controller = openTomorrowsGrid();
        StadiumFieldResourceActivity grid = controller.get();
        assertTrue(((TextView) grid.findViewById(R.id.title)).getText().toString().contains("羽毛球馆"));
        List<ResourcesBlockView> free = blocks(grid, 3);
        // Sums in `long`, as the backend's order amount is read with `getAsLong` below.
        long total = 0;
        // Clicks five free slots but sums only the first four: the fifth is refused with the
        // four-slot toast and stays out of the cart. With four slots at 3000 each, the total would
        // be 12000. Fewer than five free slots would fail on the index.
        for (int i = 0; i < 5; i++) {
            free.get(i).performClick();
            if (i < 4) total += free.get(i).getBean().price;
        }
        assertEquals("同一订单最多不能超过4个场地哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, blocks(grid, 4).size());
        assertEquals(4, ((RecyclerView) grid.findViewById(R.id.rv_cart)).getAdapter().getItemCount());

        OrderSureActivity sure = commitCart(grid);
        String lines = ((TextView) sure.findViewById(R.id.order_info)).getText().toString();
        // Four slot lines plus one more make the five lines of order info.
        assertEquals(5, lines.split("\n").length);
        click(sure, R.id.pay);
        Intent payIntent = nextStarted();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The confirm screen sets RESULT_OK when it hands off to payment; that result is replayed
        // into the grid further down.
        assertEquals(Activity.RESULT_OK, shadowOf(sure).getResultCode());
        String orderId = backend.lastOrder("13800000001").get("orderId").getAsString();
        // The backend's record of the user's last order must carry the summed price as its amount.
        assertEquals(total, backend.lastOrder("13800000001").get("orderAmount").getAsLong());

        PayActivity pay = open(payIntent);
        waitUntil("the totals", () -> ((TextView) pay.findViewById(R.id.sumprice)).getText().length() > 0);
        // Picks payment from balance; the pay button becomes usable only once the balance price
        // has come back.
        click(pay, R.id.ll_pay_sport);
        waitUntil("the balance price", () -> pay.findViewById(R.id.pay).isEnabled());
        click(pay, R.id.pay);
        // Status 3 on the backend marks the order paid; the detail screen then starts after a
        // delay, carrying the same orderId.
        waitUntil("the payment", () -> backend.lastOrder("13800000001").get("orderStatus").getAsInt() == 3);
        Intent detail = nextStartedAfterDelay();
        assertEquals(StadiumOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
        // The balance must have started at 100000, so in the 12000 example it ends at 88000.
        assertEquals(100000 - total, backend.balance("13800000001"));

        // Back on the grid the confirmed order reloads it: the booked slots are taken, the cart is empty.
        shadowOf(grid).receiveResult(new Intent(grid, OrderSureActivity.class), shadowOf(sure).getResultCode(), null);
        // After the replayed result, pausing and resuming the grid makes it load its slots again.
        controller.pause().resume();
        // At least four blocks are taken now, the four just booked among them. The cart is empty,
        // the grid keeps its four rows and the tips panel shows.
        waitUntil("the reloaded grid", () -> blocks(grid, 2).size() >= 4);
        assertEquals(0, blocks(grid, 4).size());
        assertEquals(4, ((ViewGroup) grid.findViewById(R.id.ll_field_resources)).getChildCount());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.rl_tips).getVisibility());
    }

    @Test
    public void anUnpaidOrderBlocksANewOne_dialogLeadsToTheUnpaidTab() {
        // An earlier order (two tickets) is left unpaid.
        ServiceFactory.getCachedService(OrderService.class).createTicketOrder(new CreateTicketOrder("10001",
                Collections.singletonList(new CreateTicketOrder.OrderTicketBean("1031", 2)))).map(new ResultFunc<>()).toBlocking().first();
        // A single free slot is enough; only the pending ticket order matters here.
        StadiumFieldResourceActivity grid = openTomorrowsGrid().get();
        blocks(grid, 3).get(0).performClick();
        OrderSureActivity sure = commitCart(grid);
        click(sure, R.id.pay);
        // The refusal arrives as an alert dialog instead of a pay screen.
        waitUntil("the unpaid-order answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "有未支付订单不能下单，是否去支付？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The last order is still the type-2 ticket order, so the refused field order was never
        // stored.
        assertEquals(2, backend.lastOrder("13800000001").get("orderType").getAsInt());
        assertFalse(sure.isFinishing());
        // The positive button opens the order list on its unpaid tab, while the confirm screen
        // stays open.
        Intent list = nextStarted();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("order_unpay", false));
    }

    @Test
    public void anEmptyOrderClosesTheConfirmScreen() {
        // An order with no slots is posted sticky before the confirm screen opens, so that the
        // screen finds it when created.
        CreateStadiumResourceOrder none = new CreateStadiumResourceOrder(new ArrayList<>());
        EventBus.getDefault().postSticky(none);
        OrderSureActivity sure = open(new Intent(app(), OrderSureActivity.class)
                .putExtra("stadium_item_info_vo", new StadiumInfoVO().setStadiumItemId("101")));
        // Removing the sticky event afterwards keeps it from reaching any later subscriber in this
        // process.
        EventBus.getDefault().removeStickyEvent(none);
        assertTrue(sure.isFinishing());
    }
}
