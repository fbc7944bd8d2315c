/*
 * Checks the order detail screen's content and its action buttons for each order state. Orders are
 * made and changed through OrderHost's service helpers. The screen is opened by intent with the
 * order id and a ToOrderInfoWay, and detail waits for the order number before anything is read.
 * Visible actions are compared as one string built by shown, so one assertion covers which of the
 * five buttons appear.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.activity.about_user.ApplyFPActivity;
import com.dallerio.woyaoyundong.activity.about_user.CheckFPActivity;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StadiumOrderInfoActivityTest {

    /** The detail screen as the order list opens it (way 0), or as the pay screen does after paying (way 1). */
    private static StadiumOrderInfoActivity detail(OrderInfo order, int way) {
        Intent intent = new Intent(app(), StadiumOrderInfoActivity.class);
        intent.putExtra("orderId", order.orderId);
        intent.putExtra("toOrderInfoWay", new ToOrderInfoWay(way));
        StadiumOrderInfoActivity screen = open(intent);
        // The order loads after the screen opens, so waiting for its number keeps reads off the
        // empty layout.
        waitUntil("the order", () -> text(screen, R.id.order_no).endsWith(order.orderNo));
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(StadiumOrderInfoActivity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Names the visible actions by resource name in a fixed order, space-separated, e.g. "tv_pay
     * tv_cancel" for an unpaid order; invisible and gone views are both left out.
     */
    private static String shown(StadiumOrderInfoActivity screen) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.tv_pay, R.id.tv_cancel, R.id.tv_fp, R.id.tv_checkfp, R.id.tv_next})
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) b.append(screen.getResources().getResourceEntryName(id)).append(' ');
        return b.toString().trim();
    }

    @Test
    public void unpaidFieldOrder_showsItsSlot_cancelFreesTheSlot() {
        freshBackend();
        login("13800000001", "123456");
        OrderInfo order = fieldOrder(10);
        StadiumOrderInfoActivity screen = detail(order, ToOrderInfoWay.ORDER_LIST);
        assertEquals("静安体育中心(羽毛球馆)", text(screen, R.id.venue_name));
        assertEquals("订单状态: 待支付", text(screen, R.id.order_status));
        assertEquals("总额: 60.0元", text(screen, R.id.order_amount));
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ll_order_field);
        assertEquals(1, rows.getChildCount());
        assertEquals("场地: 1号场地", text(rows.getChildAt(0), R.id.tv_ticket_order_description));
        // The slot is the next day, as fieldOrder books it, shown from its start hour to its end
        // hour.
        assertEquals("时间: " + LocalDate.now().plusDays(1) + " 10:00~11:00", text(rows.getChildAt(0), R.id.tv_ticket_order_time));
        assertEquals("tv_pay tv_cancel", shown(screen));

        click(screen, R.id.tv_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the cancel", () -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单状态: 已取消", text(screen, R.id.order_status));
        // A cancelled order offers only tv_next.
        assertEquals("tv_next", shown(screen));
        // The slot is free again: the same court and hour can be booked anew.
        assertEquals(2, fieldOrder(10).orderStatus);
    }

    @Test
    public void paidTicket_showsItsEntranceQrCode_andInvoiceLinksFollowTheInvoice() {
        freshBackend();
        login("13800000001", "123456");
        OrderInfo order = payWithBalance(ticketOrder("1031", 2));
        StadiumOrderInfoActivity screen = detail(order, ToOrderInfoWay.ORDER_LIST);
        // A paid ticket can still be cancelled and offers an invoice application.
        assertEquals("tv_cancel tv_fp tv_next", shown(screen));
        View row = ((ViewGroup) screen.findViewById(R.id.ll_order_field)).getChildAt(0);
        assertEquals("项目: 成人票 (2张)", text(row, R.id.tv_ticket_order_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_qrcode).getVisibility());
        // The shown code is the entrance code the server holds for the order's first line, fetched
        // fresh.
        assertEquals(String.valueOf(fetch(order.orderId).orderField.get(0).entranceCode), text(row, R.id.tv_ticket_order_qrcode));
        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code)).getDrawable();
        // The QR image is 250 dp wide in pixels, e.g. 250 at density 1.0 and 500 at density 2.0.
        assertEquals(Math.round(250 * screen.getResources().getDisplayMetrics().density), qr.getBitmap().getWidth());
        ShadowDialog.getLatestDialog().dismiss();

        click(screen, R.id.tv_fp);
        Intent apply = nextStarted();
        assertEquals(ApplyFPActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(order.orderId, apply.getStringExtra("orderId"));

        Map<String, Object> invoice = new HashMap<>();
        invoice.put("orderId", order.orderId);
        invoice.put("receiverTitle", "张三");
        invoice.put("receiverAddress", "a@example.com");
        invoice.put("titleType", 0);
        invoice.put("invoiceType", 1);
        // After an invoice is submitted through the service, the reopened screen swaps the apply
        // link for the check link.
        orders().submitInvoiceOrder(invoice).toBlocking().first();
        screen = detail(order, ToOrderInfoWay.ORDER_LIST);
        assertEquals("tv_cancel tv_checkfp tv_next", shown(screen));
        click(screen, R.id.tv_checkfp);
        Intent check = nextStarted();
        assertEquals(CheckFPActivity.class.getName(), check.getComponent().getClassName());
        // The check screen receives the invoice status as the string "2".
        assertEquals("2", check.getStringExtra("invoiceStatus"));
    }

    @Test
    public void actionsFollowTheOrderState_payHandsTheOrderOn_homeClearsTheTask() {
        freshBackend();
        login("13800000001", "123456");
        OrderInfo order = ticketOrder("1032", 1);
        StadiumOrderInfoActivity screen = detail(order, ToOrderInfoWay.ORDER_LIST);
        // Pay hands the order on as a sticky event and closes the detail screen.
        click(screen, R.id.tv_pay);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderId, EventBus.getDefault().getStickyEvent(OrderInfo.class).orderId);
        assertTrue(screen.isFinishing());

        // Paid and reached from the pay screen: no cancel there; an invoice may be applied for.
        payWithBalance(order);
        // Reopened with the after-payment way, the same paid order shows no cancel, only invoice
        // and home.
        screen = detail(order, ToOrderInfoWay.ORDER_LIST_PAID);
        assertEquals("tv_fp tv_next", shown(screen));
        click(screen, R.id.tv_next);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Together the two flags start MainActivity in a new task and clear the old one, so back
        // cannot return to the order screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
