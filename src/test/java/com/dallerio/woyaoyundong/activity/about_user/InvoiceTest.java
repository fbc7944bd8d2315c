/*
 * Robolectric tests, in native graphics mode so real bitmaps decode, for applying for invoices,
 * viewing them and listing their history. Before each test the backend is reset, user 13800000001
 * logs in and the OrderService is kept. The helpers call that service directly and block on each
 * Rx call, so a test can set up server state and later read back what a screen submitted. The UI
 * helpers type into a row's input dialog, pick from the type list dialog and wait for screens to
 * load. Ticket "1031" costs 40 and ticket "1032" costs 25, and the totals asserted below follow
 * from these two amounts.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.activity.about_order.StadiumOrderInfoActivity;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.entity.FpNumEntity;
import com.dallerio.woyaoyundong.model.vo.CreateTicketOrder;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceTest {
    /**
     * Assigned again before every test. Every helper below sends its calls through it.
     */
    private OrderService orders;

    @Before
    public void paidUser() {
        freshBackend();
        login("13800000001", "123456");
        orders = ServiceFactory.getCachedService(OrderService.class);
    }

    /** A ticket order paid from the balance, as the booking and pay screens make it. */
    private String paidOrder(String ticketId) {
        // Creates a one-ticket order for the logged-in user, then pays it with the YUDOU payment
        // type and the other payment fields null. It returns the order id from the pay answer. The
        // ResultFunc map turns each answer into an OrderInfo, and toBlocking().single() waits for
        // exactly one result.
        String userId = AccountManager.getInstance().getUserInfo().getUser().getId();
        OrderInfo order = orders.createTicketOrder(new CreateTicketOrder(userId,
                Collections.singletonList(new CreateTicketOrder.OrderTicketBean(ticketId, 1)))).map(new ResultFunc<OrderInfo>()).toBlocking().single();
        return orders.payOrder(order.orderId, PaymentType.YUDOU.getStatus(), null, null, null, null, null)
                .map(new ResultFunc<OrderInfo>()).toBlocking().single().orderId;
    }

    /**
     * Submits an invoice the way the apply screen would, with fixed receiver fields and
     * invoiceType 1. Tests pass titleType 1 with a tax number for a company, or 0 with null for a
     * person. The call blocks, so the invoice exists before the test goes on.
     */
    private void submit(String orderId, int titleType, String taxpayerNo) {
        Map<String, Object> form = new HashMap<>();
        form.put("orderId", orderId);
        form.put("receiverTitle", "示例公司");
        form.put("receiverName", "张三");
        form.put("receiverPhone", "13800000001");
        form.put("receiverAddress", "a@example.com");
        form.put("invoiceType", 1);
        form.put("titleType", titleType);
        form.put("taxpayerNo", taxpayerNo);
        orders.submitInvoiceOrder(form).map(new ResultFunc<>()).toBlocking().single();
    }

    /**
     * Reads back the invoice fields the server stored for an order. One test passes null to read
     * the amount left over all orders.
     */
    private FpNumEntity invoiceOf(String orderId) {
        return orders.getInvoiceUserInfo(orderId).map(new ResultFunc<FpNumEntity>()).toBlocking().single();
    }

    /**
     * Tests expect 2 here once an invoice has been submitted for the order.
     */
    private int invoiceStatus(String orderId) {
        return orders.getOrderById(orderId).map(new ResultFunc<OrderInfo>()).toBlocking().single().invoiceStatus;
    }

    /**
     * Waiting for the order number makes sure the order has loaded before callers check which of
     * the pay, apply and view buttons are visible.
     */
    private StadiumOrderInfoActivity orderDetail(String orderId) {
        Intent intent = new Intent(app(), StadiumOrderInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("toOrderInfoWay", ToOrderInfoWay.orderList());
        StadiumOrderInfoActivity detail = open(intent);
        waitUntil("the order", () -> text(detail, R.id.order_no).length() > 0);
        return detail;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a row's input dialog, types the text and confirms; returns the dialog. */
    private static Dialog enter(Activity screen, int row, String value) {
        click(screen, row);
        // The row click has just opened its input dialog, so it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(value);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Callers check whether the dialog is still showing. It stays open when the value is
        // rejected and closes when the value is accepted.
        return dialog;
    }

    /**
     * Opens the type picker and taps a list row. Position 0 gives "公司", which shows the tax-code
     * row. Position 1 is the personal type, which submits titleType 0.
     */
    private static void chooseType(Activity screen, int position) {
        click(screen, R.id.ll_fp_type);
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The amount field is filled from the server, so a non-empty amount means the form has loaded.
     */
    private static ApplyFPActivity openApply(Intent intent) {
        ApplyFPActivity apply = open(intent);
        waitUntil("the invoice form", () -> text(apply, R.id.tv_fp_number).length() > 0);
        return apply;
    }

    @Test
    public void applyFromTheOrderDetail_forACompany() {
        String orderId = paidOrder("1031");
        StadiumOrderInfoActivity detail = orderDetail(orderId);
        click(detail, R.id.tv_fp);
        ApplyFPActivity apply = openApply(nextStarted());
        // 40 is the price of the single ticket "1031". The phone number is prefilled from the
        // logged-in user.
        assertEquals("40", text(apply, R.id.tv_fp_number));
        assertEquals("13800000001", text(apply, R.id.tv_phone_number));

        chooseType(apply, 0);
        assertEquals("公司", text(apply, R.id.tv_fp_type));
        assertTrue(shown(apply, R.id.ll_fp_code));
        enter(apply, R.id.ll_fp_title, "示例科技有限公司");
        enter(apply, R.id.ll_fp_code, "91310000MA1FL0000X");
        enter(apply, R.id.ll_get_person, "张三");
        enter(apply, R.id.ll_get_mail, "zhang@example.com");
        enter(apply, R.id.ll_get_remarks, "场地费");
        ((CheckBox) apply.findViewById(R.id.check_rule)).setChecked(true);
        // Submission succeeds only with the rules box ticked and the tax code, receiver and mail
        // entered above.
        click(apply, R.id.tv_commit);
        waitUntil("the submit", () -> "提交成功,请耐心等待审核！".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the stored invoice to check that each typed value reached the server unchanged.
        FpNumEntity invoice = invoiceOf(orderId);
        assertEquals(1, invoice.getTitleType());
        assertEquals("示例科技有限公司", invoice.getReceiverTitle());
        assertEquals("91310000MA1FL0000X", invoice.getTaxpayerNo());
        assertEquals("zhang@example.com", invoice.getReceiverAddress());
        assertEquals("场地费", invoice.getInvoiceNote());
        assertEquals(2, invoiceStatus(orderId));
    }

    @Test
    public void applyFromTheMeTab_coversEveryOrderNotYetInvoiced() {
        String first = paidOrder("1031");
        String second = paidOrder("1032");
        // The Me tab is pager index 3. Its apply row starts the form with no order id.
        Activity main = StartApp.launch(null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        click(main, R.id.apply_fapiao);
        ApplyFPActivity apply = openApply(nextStarted());
        // Both paid orders are covered, so the amount is 40 + 25 = 65.
        assertEquals("65", text(apply, R.id.tv_fp_number));
        // Personal is the default type, so the tax-code row stays hidden and only the mail has to
        // be entered.
        assertEquals("个人", text(apply, R.id.tv_fp_type));
        assertFalse(shown(apply, R.id.ll_fp_code));

        enter(apply, R.id.ll_get_mail, "me@example.com");
        ((CheckBox) apply.findViewById(R.id.check_rule)).setChecked(true);
        click(apply, R.id.tv_commit);
        waitUntil("the submit", () -> "提交成功,请耐心等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, invoiceStatus(first));
        assertEquals(2, invoiceStatus(second));
        // After both orders are submitted, the amount read without an order id is 0.
        assertEquals(0, invoiceOf(null).getInvoiceAmount());
    }

    @Test
    public void viewFromTheOrderDetail_underReviewThenIssued() {
        String orderId = paidOrder("1031");
        // The invoice is submitted through the service, so the view screen first finds it under
        // review, with no picture shown.
        submit(orderId, 1, "91310000MA1FL0000X");
        click(orderDetail(orderId), R.id.tv_checkfp);
        CheckFPActivity review = open(nextStarted());
        waitUntil("the invoice", () -> text(review, R.id.tv_tip).equals("审核中请耐心等待"));
        assertEquals("91310000MA1FL0000X", text(review, R.id.tv_fp_code));
        assertFalse(shown(review, R.id.imageQR));

        // The invoices now count as issued, and a new detail screen is opened so it reads the new
        // state.
        backend.issueInvoices();
        click(orderDetail(orderId), R.id.tv_checkfp);
        CheckFPActivity issued = open(nextStarted());
        waitUntil("the image", () -> ((ImageView) issued.findViewById(R.id.imageQR)).getDrawable() != null);
        // Tapping the picture opens a preview dialog. The big image is filled once its bitmap
        // loads.
        click(issued, R.id.imageQR);
        ImageView big = ShadowDialog.getLatestDialog().findViewById(R.id.imageview_head_big);
        waitUntil("the preview", () -> ((BitmapDrawable) big.getDrawable()).getBitmap() != null);

        // A long press offers two choices. Item 1 opens the invoice address in a browser intent,
        // and item 0 saves the picture.
        big.performLongClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(invoiceOf(orderId).getInvoiceAddress(), link.getDataString());

        big.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file ends up in the "sports" folder of external storage.
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "sports").listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void aLongPressBeforeThePictureHasCome_doesNothing() throws InterruptedException {
        String orderId = paidOrder("1031");
        submit(orderId, 1, "91310000MA1FL0000X");
        backend.issueInvoices();
        click(orderDetail(orderId), R.id.tv_checkfp);
        Intent intent = nextStarted();
        ImageView big;
        synchronized (backend) { // the server answers only while the test waits: the picture is held back
            CheckFPActivity issued = open(intent);
            // Tries up to 1000 rounds of about 10 ms each. Every wait gives up the backend monitor
            // so the server can answer the invoice request, and idling the main looper then runs
            // the screen's callbacks until the picture row shows.
            for (int i = 0; i < 1000 && !shown(issued, R.id.imageQR); i++) {
                backend.wait(10);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            click(issued, R.id.imageQR);
            big = ShadowDialog.getLatestDialog().findViewById(R.id.imageview_head_big);
            // The bitmap has not arrived yet, and the long press must leave the preview unchanged
            // with no bitmap.
            big.performLongClick();
            assertNull(((BitmapDrawable) big.getDrawable()).getBitmap());
        }
        // Outside the synchronized block the server can answer, so the picture arrives after all.
        waitUntil("the preview", () -> ((BitmapDrawable) big.getDrawable()).getBitmap() != null);
    }

    @Test
    public void totalsAndHistory_fromTheApplyScreensRecordLink() {
        // The first order is invoiced and issued (40). The second order is paid but not invoiced
        // (25), which sets up the two totals checked below.
        submit(paidOrder("1031"), 1, "91310000MA1FL0000X");
        backend.issueInvoices();
        paidOrder("1032");
        // Opens the apply screen with no extras, only to reach its record link.
        click(open(ApplyFPActivity.class), R.id.fp_recode);
        FPRecordActivity records = open(nextStarted());
        waitUntil("the totals", () -> text(records, R.id.tv_fp_fpNum).length() > 0);
        assertEquals("未开票金额25.0元", text(records, R.id.tv_fp_maxNumber));
        assertEquals("已开票金额40.0元", text(records, R.id.tv_fp_fpNum));
        // The history rows load after the totals. The row shows the fixed title and the issued
        // amount from submit.
        waitUntil("the records", () -> records.findViewById(R.id.number) != null);
        assertEquals("示例公司", text(records, R.id.vuename));
        assertEquals("￥40.0", text(records, R.id.number));
    }

    @Test
    public void aCompanyTitleNeedsATaxNumberOfFiveCharacters_aPersonalOneSendsNone() {
        String orderId = paidOrder("1031");
        ApplyFPActivity apply = openApply(new Intent(app(), ApplyFPActivity.class).putExtra("orderId", orderId));
        enter(apply, R.id.ll_get_mail, "a@example.com");
        ((CheckBox) apply.findViewById(R.id.check_rule)).setChecked(true);
        // A company title with no tax code is refused at commit. A 4-character code is refused in
        // its dialog, which stays open.
        chooseType(apply, 0);
        click(apply, R.id.tv_commit);
        assertEquals("请输入正确的纳税人识别码", ShadowToast.getTextOfLatestToast());
        assertTrue(enter(apply, R.id.ll_fp_code, "1234").isShowing());
        assertEquals("请输入正确的纳税人识别码", ShadowToast.getTextOfLatestToast());
        // Closes the refused input dialog, so the next chooseType finds the type picker as the
        // latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        chooseType(apply, 1);
        assertFalse(shown(apply, R.id.ll_fp_code));
        click(apply, R.id.tv_commit);
        waitUntil("the submit", () -> "提交成功,请耐心等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        // A personal title is stored with titleType 0 and no taxpayer number, even though a
        // company type had been chosen first.
        assertEquals(0, invoiceOf(orderId).getTitleType());
        assertNull(invoiceOf(orderId).getTaxpayerNo());
    }

    @Test
    public void phoneMailRemarkAndRulesChecks() {
        ApplyFPActivity apply = openApply(new Intent(app(), ApplyFPActivity.class).putExtra("orderId", paidOrder("1031")));
        // "12345" is refused as a phone number, but a landline with an area code and dash is
        // accepted and shown.
        assertTrue(enter(apply, R.id.ll_phone_number, "12345").isShowing());
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(enter(apply, R.id.ll_phone_number, "010-12345678").isShowing());
        assertEquals("010-12345678", text(apply, R.id.tv_phone_number));
        // 101 characters is one more than the 100 allowed. The remark is refused and the field
        // stays empty.
        char[] longNote = new char[101];
        java.util.Arrays.fill(longNote, '备');
        assertTrue(enter(apply, R.id.ll_get_remarks, new String(longNote)).isShowing());
        assertEquals("最多输入100字", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(apply, R.id.tv_get_remarks));
        ShadowDialog.getLatestDialog().dismiss();

        // Commit checks the rules box before the mail, so the two toasts appear in that order.
        click(apply, R.id.tv_commit);
        assertEquals("请先同意开票规则", ShadowToast.getTextOfLatestToast());
        ((CheckBox) apply.findViewById(R.id.check_rule)).setChecked(true);
        click(apply, R.id.tv_commit);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderDetailOffersApplyOncePaidAndViewOnceApplied() {
        // An order that is created but not paid offers only the pay button. Paying it adds the
        // apply button, and submitting an invoice swaps that for the view button.
        String userId = AccountManager.getInstance().getUserInfo().getUser().getId();
        String orderId = orders.createTicketOrder(new CreateTicketOrder(userId, Collections.singletonList(new CreateTicketOrder.OrderTicketBean("1031", 1))))
                .map(new ResultFunc<OrderInfo>()).toBlocking().single().orderId;
        StadiumOrderInfoActivity payable = orderDetail(orderId);
        assertTrue(shown(payable, R.id.tv_pay));
        assertFalse(shown(payable, R.id.tv_fp) || shown(payable, R.id.tv_checkfp));

        orders.payOrder(orderId, PaymentType.YUDOU.getStatus(), null, null, null, null, null).map(new ResultFunc<OrderInfo>()).toBlocking().single();
        StadiumOrderInfoActivity paid = orderDetail(orderId);
        assertTrue(shown(paid, R.id.tv_fp));
        assertFalse(shown(paid, R.id.tv_checkfp));

        submit(orderId, 0, null);
        StadiumOrderInfoActivity applied = orderDetail(orderId);
        assertFalse(shown(applied, R.id.tv_fp));
        assertTrue(shown(applied, R.id.tv_checkfp));
    }
}
