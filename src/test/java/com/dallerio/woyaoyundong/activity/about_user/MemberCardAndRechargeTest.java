/*
 * Tests for the member card list and the balance top-up, both reached from rows of the Me tab. The
 * row helper resets the backend, logs in, selects the last tab, taps the row and opens the screen
 * it starts. The top-up helper types 50, lets the payment SDK screen run until it finishes, then
 * hands that screen's result back to the top-up screen as an activity result.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's member cards and balance top-up. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardAndRechargeTest {

    /** Taps a row of the Me tab, logged in, and opens the screen it starts. */
    private static <A extends Activity> A fromMeTab(int row) {
        freshBackend();
        login("13800000001", "123456");
        Activity main = StartApp.launch(null);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The Me tab is the last tab. Its rows exist only after it is selected, so the helper
        // waits for the row before tapping it.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitUntil("the Me tab", () -> main.findViewById(row) != null);
        click(main, row);
        return open(nextStarted());
    }

    @Test
    public void memberCardsListed() {
        CardActivity cards = fromMeTab(R.id.card);
        ViewGroup list = cards.findViewById(R.id.recyclerview);
        // This user has two member cards. The first card's venue, number and balance are read from
        // its row.
        waitUntil("the cards", () -> list.getChildCount() == 2);
        assertTrue(shows(list.getChildAt(0), "静安体育中心"));
        assertTrue(shows(list.getChildAt(0), "卡号：VIP0001"));
        assertTrue(shows(list.getChildAt(0), "余额：￥300.00"));
        assertTrue(shows(list.getChildAt(1), "卡号：SWIM0001"));
    }

    /** Tops up 50 yuan; the SDK screen's answer comes back to the top-up screen. */
    private static void topUp(BalanceRechargeActivity screen) {
        ((EditText) screen.findViewById(R.id.recharge_amount)).setText("50");
        click(screen, R.id.pay_confirm);
        Intent sdk = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), sdk.getComponent().getClassName());
        // Builds the SDK screen from the started intent and waits until it finishes on its own.
        // Its result code and data are then delivered to the top-up screen.
        Activity runner = Robolectric.buildActivity(WXPayEntryActivity.class, sdk).create().get();
        waitUntil("the SDK's answer", runner::isFinishing);
        shadowOf(screen).receiveResult(sdk, shadowOf(runner).getResultCode(), shadowOf(runner).getResultIntent());
    }

    @Test
    public void topUpByAlipayOrWeChat_unpaidAnswersSaySoAndLeaveTheBalance() {
        BalanceRechargeActivity screen = fromMeTab(R.id.balance_add);
        topUp(screen);
        // With the default payment choice, the answer comes back as cancelled.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        ((RadioButton) screen.findViewById(R.id.rb_wx)).setChecked(true);
        topUp(screen);
        assertEquals("调起支付失败，请检查微信或支付宝是否安装", ShadowToast.getTextOfLatestToast());
        // Neither attempt paid, so the backend balance still reads 100000.
        assertEquals(100000, backend.balance("13800000001"));
    }
}
