/*
 * Exercises the order list behind the Me tab. Orders are first made straight through OrderHost's
 * OrderService helpers. The list's pages (all, paid, unpaid) are then read row by row with texts
 * and driven with real touch taps and drags. Paging and pull-to-refresh are checked against orders
 * added before and after the list loads.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * ViewPager's child order need not follow page index, so a page is found by its offset. Page
     * index sits (index - current) × width from the pager's left, e.g. with item 0 current and a
     * width of 1080, page 2 is at 2160. A page that is not attached throws.
     */
    private static RecyclerView tab(OrderListActivity list, int index) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = (RecyclerView) pager.getChildAt(i).findViewById(R.id.recyclerview);
            if (rv.getLeft() + pager.getChildAt(i).getLeft() == (index - pager.getCurrentItem()) * pager.getWidth()) return rv;
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void meTabOrders_eachTabFiltersByStatus_payAndDetailFromRows() {
        freshBackend();
        login("13800000001", "123456");
        // One paid ticket order and one unpaid field order made after it give each status page
        // exactly one row.
        OrderInfo paid = payWithBalance(ticketOrder("1031", 2));
        OrderInfo unpaid = fieldOrder(10);

        OrderListActivity list = open(fromMeTab(R.id.order));
        RecyclerView all = tab(list, 0), paidTab = tab(list, 1), unpaidTab = tab(list, 2);
        waitUntil("the tabs' rows", () -> texts(unpaidTab, R.id.order_num).size() == 1 && texts(all, R.id.order_num).size() == 2);
        // The all page lists newest first, so the later unpaid order leads.
        assertEquals(Arrays.asList(unpaid.orderNo, paid.orderNo), texts(all, R.id.order_num));
        assertEquals(Arrays.asList("待支付", "已支付"), texts(all, R.id.order_status));
        assertEquals(Collections.singletonList(paid.orderNo), texts(paidTab, R.id.order_num));
        assertEquals(Collections.singletonList(unpaid.orderNo), texts(unpaidTab, R.id.order_num));
        assertEquals(Collections.singletonList("￥80.00"), texts(paidTab, R.id.order_money));
        assertNotEquals(View.VISIBLE, paidTab.getChildAt(0).findViewById(R.id.pay_or_comment).getVisibility());

        // The unpaid header moves the pager to page 2, where the row's button offers payment.
        click(list, R.id.not);
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        View pay = unpaidTab.getChildAt(0).findViewById(R.id.pay_or_comment);
        assertEquals("去付款", ((android.widget.TextView) pay).getText().toString());
        // A real down/up touch at the view's centre, so the row's own click handling receives it.
        tap(pay);
        Intent toPay = nextStarted();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(0, toPay.<ToOrderInfoWay>getParcelableExtra("toOrderInfoWay").getWay());
        // The order travels to the pay screen as a sticky EventBus event, with way 0 in the
        // intent.
        assertEquals(unpaid.orderId, EventBus.getDefault().getStickyEvent(OrderInfo.class).orderId);

        click(list, R.id.already);
        tap(paidTab.getChildAt(0));
        Intent detail = nextStarted();
        assertEquals(StadiumOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid.orderId, detail.getStringExtra("orderId"));
    }

    @Test
    public void aTabLoadsMoreAtItsEnd_andPullingDownRefreshesIt() {
        freshBackend();
        login("13800000001", "123456");
        // Eleven cancelled orders, the oldest made first, so it appears only after a further page
        // loads.
        String oldest = cancel(ticketOrder("1031", 1)).orderNo;
        for (int i = 0; i < 10; i++) cancel(ticketOrder("1031", 1));

        OrderListActivity list = open(new Intent(app(), OrderListActivity.class));
        RecyclerView all = tab(list, 0), unpaidTab = tab(list, 2);
        waitUntil("the first page", () -> texts(all, R.id.order_num).size() > 0);
        // Each 300 px upward drag scrolls toward the end; the cap of 20 drags keeps the loop
        // bounded if no page arrives.
        for (int i = 0; i < 20 && !texts(all, R.id.order_num).contains(oldest); i++) drag(all, -300);
        waitUntil("the next page", () -> texts(all, R.id.order_num).contains(oldest));
        // After the last page, the list's final child is the footer reporting no more data.
        assertEquals("没有更多数据了", ((android.widget.TextView) all.getChildAt(all.getChildCount() - 1)).getText().toString());

        // Made after the unpaid page loaded, so it stays absent until a refresh.
        OrderInfo unpaid = ticketOrder("1032", 1);
        click(list, R.id.not);
        assertEquals(Collections.emptyList(), texts(unpaidTab, R.id.order_num));
        // A 400 px downward drag at the top pulls to refresh.
        drag(unpaidTab, 400);
        waitUntil("the refresh", () -> texts(unpaidTab, R.id.order_num).equals(Collections.singletonList(unpaid.orderNo)));
    }
}
