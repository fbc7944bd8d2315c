/*
 * Each test books a fresh 60-yuan court order, hands it to the pay screen as a sticky EventBus
 * event, then picks a payment row. Picking reprices the order and enables the pay button. Card and
 * balance payments settle on the server, while Alipay and WeChat go through WXPayEntryActivity,
 * whose result is fed back into the pay screen by hand. Outcomes are read from toasts, the next
 * started activity, and the backend's order status and balances; the tests read status 2 for an
 * open order and 3 for a paid one.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Paying an order: totals, balance, member card, Alipay and WeChat, the agreement, the answers. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** Books field 1 of the badminton hall (stadium 1) tomorrow at 10:00 (60 yuan) and opens the pay screen as the order confirm does. */
    private PayActivity payScreenForANewOrder(String mobile) {
        // Resetting the backend first means lastOrder and the balances start from the seeded
        // state.
        freshBackend();
        login(mobile, "123456");
        CreateStadiumResourceOrder.OrderDetailFieldBean slot = new CreateStadiumResourceOrder.OrderDetailFieldBean(
                "1011", "1", LocalDate.now().plusDays(1).toString(), "10:00", "11:00");
        slot.setStadiumItemId("101");
        slot.setStadiumId("1");
        OrderInfo order = ServiceFactory.getCachedService(OrderService.class)
                .createStadiumOrder(new CreateStadiumResourceOrder(Collections.singletonList(slot)))
                .map(new ResultFunc<OrderInfo>()).toBlocking().first();
        // The pay screen is opened by class alone, so this sticky order is what tells it which
        // order to pay.
        EventBus.getDefault().postSticky(order);
        PayActivity pay = open(PayActivity.class);
        waitUntil("the totals", () -> text(pay, R.id.sumprice).length() > 0);
        assertEquals("￥60.00", text(pay, R.id.sumprice));
        // Pay stays disabled until a chosen method has repriced the order.
        assertFalse(pay.findViewById(R.id.pay).isEnabled());
        return pay;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The status the server stored for the account's latest order.
     */
    private static int orderStatus(String mobile) {
        return backend.lastOrder(mobile).get("orderStatus").getAsInt();
    }

    private static void choose(PayActivity pay, int row) {
        click(pay, row);
        // The pay button becoming enabled marks the end of the repricing round trip.
        waitUntil("the repriced order", () -> pay.findViewById(R.id.pay).isEnabled());
    }

    /** Pays by the SDK screen that the pay screen starts, and hands its answer back. */
    private static void payThroughSdk(PayActivity pay) {
        click(pay, R.id.pay);
        Intent sdk = nextStarted();
        // Both third-party methods start this one activity.
        assertEquals(WXPayEntryActivity.class.getName(), sdk.getComponent().getClassName());
        // Built from the very intent the pay screen started, so it sees the same extras; the test
        // waits until it finishes itself.
        Activity runner = Robolectric.buildActivity(WXPayEntryActivity.class, sdk).create().get();
        waitUntil("the SDK's answer", runner::isFinishing);
        // receiveResult delivers the SDK screen's code and data as an activity result, and idling
        // the main looper runs the work that result posts.
        shadowOf(pay).receiveResult(sdk, shadowOf(runner).getResultCode(), shadowOf(runner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberCardChosen_orderRepricedByItsCategory_paidAtOnceFromTheCard() {
        PayActivity pay = payScreenForANewOrder("13800000001");
        click(pay, R.id.ll_pay_card);
        waitUntil("the card chooser", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(chooser.getWindow().getDecorView(), "选择场馆卡"));
        ListView cards = findList(chooser);
        // The account holds one card, so the chooser lists one entry.
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("VIP0001", cards.getAdapter().getItem(0).toString());
        cards.performItemClick(null, 0, 0);
        waitUntil("the card price", () -> pay.findViewById(R.id.pay).isEnabled());
        assertEquals("VIP0001", text(pay, R.id.tv_card_no));
        assertTrue(((CheckBox) pay.findViewById(R.id.pay_card)).isChecked());
        // The card's category prices 60.00 at 48.00, a discount of 12.00.
        assertEquals("应付￥48.00", text(pay, R.id.payprice));
        assertEquals("已优惠 ￥12.00", text(pay, R.id.preferential));

        click(pay, R.id.pay);
        waitUntil("the card payment", () -> orderStatus("13800000001") == 3);
        Intent detail = nextStartedAfterDelay();
        assertEquals(StadiumOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // 48.00 is taken from the card in hundredths, 30000 - 4800, while the account balance of
        // 100000 is untouched.
        assertEquals(30000 - 4800, backend.cardBalance("13800000001", "VIP0001"));
        assertEquals(100000, backend.balance("13800000001"));
    }

    /**
     * A breadth-first walk over the dialog's view tree that returns the first ListView, or null
     * when there is none.
     */
    static ListView findList(AlertDialog dialog) {
        ArrayDeque<View> views = new ArrayDeque<>(Collections.singleton(dialog.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    @Test
    public void payNeedsTheAgreement_andABalanceTooLowIsRefusedByTheServer() {
        PayActivity pay = payScreenForANewOrder("13800000002");
        ((CheckBox) pay.findViewById(R.id.check_rule)).setChecked(false);
        click(pay, R.id.ll_pay_sport);
        waitUntil("the agreement rule", () -> "请先同意服务协议".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.findViewById(R.id.pay).isEnabled());
        assertFalse(((CheckBox) pay.findViewById(R.id.pay_sport)).isChecked());

        ((CheckBox) pay.findViewById(R.id.check_rule)).setChecked(true);
        choose(pay, R.id.ll_pay_sport);
        assertTrue(((CheckBox) pay.findViewById(R.id.pay_sport)).isChecked());
        click(pay, R.id.pay);
        // A balance of 500 hundredths cannot cover 6000, so the server refuses; the status stays 2
        // and nothing is deducted.
        waitUntil("the refusal", () -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, orderStatus("13800000002"));
        assertEquals(500, backend.balance("13800000002"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipay_cancelledAndUnpaidAnswersKeepTheOrderOpen_aPaidAnswerConfirmsIt() {
        PayActivity pay = payScreenForANewOrder("13800000001");
        choose(pay, R.id.ll_pay_alipay);
        payThroughSdk(pay);
        // No result was set before this first round, and the screen reports a cancel.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, orderStatus("13800000001"));

        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "4000");
        // resultStatus 4000 is reported as a failure and starts no screen.
        PayTask.setNextResult(answer);
        payThroughSdk(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, orderStatus("13800000001"));
        assertNull(shadowOf(app()).getNextStartedActivity());

        answer.put("resultStatus", "9000");
        PayTask.setNextResult(answer);
        payThroughSdk(pay);
        // With 9000 the server confirms the order and the detail screen follows, while the account
        // balance is not touched.
        waitUntil("the confirmed payment", () -> orderStatus("13800000001") == 3);
        assertEquals(StadiumOrderInfoActivity.class.getName(), nextStartedAfterDelay().getComponent().getClassName());
        assertEquals(100000, backend.balance("13800000001"));
    }

    @Test
    public void wechat_withoutTheWeChatAppTheScreenSaysItCouldNotPay() {
        PayActivity pay = payScreenForANewOrder("13800000001");
        choose(pay, R.id.ll_pay_wx);
        payThroughSdk(pay);
        // When the WeChat app cannot be called, the screen says so and the order stays open.
        assertEquals("调起支付失败，请检查微信或支付宝是否安装", ShadowToast.getTextOfLatestToast());
        assertEquals(2, orderStatus("13800000001"));
    }
}
