/*
 * Robolectric tests of the points screens. They cover the hub's totals, the check-in, order and
 * sign-in lists the hub links, coupons, and exchanging a product in the mall. Each test starts
 * with freshBackend() and a login, then opens a screen either through the main screen's tab at
 * index 3 or directly. Each started intent is followed with next(), which checks the target class
 * before opening it. List checks go through rows() and row(), which skip the leading and trailing
 * adapter positions of an XListView. Offline cases set http.proxyPort to 1 and call
 * backend.useAsProxy() before the next online step.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.QiandaoTest.legacyAnswered;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.CreateTicketOrder;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import lit.android.view.refresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * Grants the listed permissions and selects the tab at index 3 on a freshly opened
     * MainActivity. It then clicks the view id on that page and returns whatever next() opens from
     * the resulting intent.
     */
    private static <A extends Activity> A openFromMeTab(int id, Class<A> screen) {
        // the user allows what the main screen asks for
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        click(main, id);
        return next(screen);
    }

    /**
     * Takes the most recently started intent and asserts that its component is exactly screen
     * before launching it. The class names are compared as strings, so a subclass of screen fails
     * the check.
     */
    private static <A extends Activity> A next(Class<A> screen) {
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(started);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the TextView found under the window's decor view holds expected. The same string
     * also labels the wait.
     */
    private static void waitText(Activity screen, int id, String expected) {
        waitUntil(expected, () -> expected.equals(text(screen.getWindow().getDecorView(), id)));
    }

    /**
     * The adapter counts one header and one footer position around the data rows, so 3 check-ins
     * give a count of 5 and rows() returns 3.
     */
    private static int rows(XListView list) {
        return list.getAdapter().getCount() - 2;
    }

    /**
     * Position 0 is the header, so data row i sits at adapter position i + 1. Passing null as
     * convertView builds a new row view on each call.
     */
    private static View row(XListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    @Test
    public void pointsHub_totalsAndTheListsItLinks() throws Exception {
        freshBackend();
        login("13800000001", "123456");
        MyIntegralActivity hub = openFromMeTab(R.id.ll_my_integral, MyIntegralActivity.class);
        // seeded: 500 base, two sign-ins of 5, three check-ins of 10, no paid order, nothing used
        waitText(hub, R.id.number_integral, "540");
        // Each total is shown with a sign. With no paid order the order points read +0, sign-ins
        // give 2 × 5 = +10, check-ins give 3 × 10 = +30, and the used total reads -0 because
        // nothing was used.
        assertEquals("+0", text(hub.getWindow().getDecorView(), R.id.tv_integral_umber));
        assertEquals("+10", text(hub.getWindow().getDecorView(), R.id.tv_integral_umber_));
        assertEquals("+30", text(hub.getWindow().getDecorView(), R.id.tv_play_integral_number));
        assertEquals("-0", text(hub.getWindow().getDecorView(), R.id.tv_totalused));

        click(hub, R.id.rl_play_interal);
        CardInteralActivity cards = next(CardInteralActivity.class);
        XListView list = (XListView) cards.findViewById(R.id.listView);
        // The list fills asynchronously, so the test waits for the three seeded check-ins before
        // it reads the total of 30.
        waitUntil("check-in rows", () -> rows(list) == 3);
        assertEquals("30", text(cards.getWindow().getDecorView(), R.id.tv_total));
        View first = row(list, 0);
        assertEquals("+10", text(first, R.id.interal));
        // Rows are newest first; the latest seeded check-in is dated yesterday and shown as a
        // two-digit month and day.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM.dd")), text(first, R.id.date));
        // A pull-to-refresh must replace the rows rather than append to them, so the count is
        // still 3 after the reply is handled.
        list.autoRefresh();
        legacyAnswered();
        assertEquals(3, rows(list));

        // The links are clicked on the same hub instance after child screens have opened. The
        // order list totals 0 because no order was paid.
        click(hub, R.id.rl_order_interal);
        waitText(next(OrderInteralActivity.class), R.id.tv_total, "0");
        click(hub, R.id.rl_singn_interal);
        QianDaoInteralActivity signs = next(QianDaoInteralActivity.class);
        waitUntil("sign-in rows", () -> rows((XListView) signs.findViewById(R.id.listView)) == 2);
        click(hub, R.id.tv_integral_say);
        next(InteralExplanActivity.class);
        click(hub, R.id.exchangeRecord);
        next(ExchangeRecordActivity.class);
    }

    @Test
    public void signInPointsRow_tappedBeforeTheTotalsArrive_opensItsList() {
        freshBackend();
        login("13800000001", "123456");
        MyIntegralActivity hub;
        synchronized (backend) { // the server answers the hub's loads once the row is tapped
            hub = open(MyIntegralActivity.class);
            click(hub, R.id.rl_singn_interal);
        }
        // The sign-in list opens without waiting for the totals, and the totals still arrive as
        // 540 once the synchronized block has ended.
        next(QianDaoInteralActivity.class);
        waitText(hub, R.id.number_integral, "540");
    }

    @Test
    public void checkInsAndExchanges_aFailedLoadMoreIsAskedAgain() throws Exception {
        freshBackend();
        login("13800000001", "123456");
        backend.clockedIn("13800000001", 12); // 15 with the seeded 3
        backend.exchanged("13800000001", 15);
        // Both screens load ten entries per page. With 15 entries the first page shows 10 rows,
        // the offline footer click adds none, and the online retry adds the remaining 5 to reach
        // 15.
        for (Class<? extends Activity> screen : Arrays.asList(CardInteralActivity.class, ExchangeRecordActivity.class)) {
            XListView list = (XListView) open(screen).findViewById(R.id.listView);
            legacyAnswered();
            assertEquals(10, rows(list));
            System.setProperty("http.proxyPort", "1"); // offline
            for (int i = 0; i < 2; i++) { // the footer's "查看更多", offline then online
                ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
                legacyAnswered();
                // useAsProxy() is called after each pass, so the second click runs online and the
                // next screen in the loop starts online as well.
                backend.useAsProxy();
            }
            assertEquals(screen.getSimpleName(), 15, rows(list));
        }
    }

    @Test
    public void orderPoints_aRefreshShowsWhatIsLeft_andEndsEvenOffline() throws Exception {
        freshBackend();
        login("13800000001", "123456");
        // Creates and pays a one-ticket order through the app's OrderService so that the order
        // earns points. toBlocking().single() waits for each call, and ResultFunc maps each reply
        // to its OrderInfo.
        OrderService orders = ServiceFactory.getCachedService(OrderService.class);
        String userId = AccountManager.getInstance().getUserInfo().getUser().getId();
        String orderId = orders.createTicketOrder(new CreateTicketOrder(userId, Collections.singletonList(new CreateTicketOrder.OrderTicketBean("1031", 1))))
                .map(new ResultFunc<OrderInfo>()).toBlocking().single().orderId;
        orders.payOrder(orderId, PaymentType.YUDOU.getStatus(), null, null, null, null, null).map(new ResultFunc<OrderInfo>()).toBlocking().single();
        XListView list = (XListView) open(OrderInteralActivity.class).findViewById(R.id.listView);
        waitUntil("the order's points", () -> rows(list) == 1);
        // Cancelling the paid order removes its points entry, so the refresh that follows must
        // show 0 rows instead of keeping the old one.
        orders.cancelOrder(orderId, userId, new java.util.HashMap<>()).map(new ResultFunc<OrderInfo>()).toBlocking().single();
        list.autoRefresh();
        legacyAnswered();
        assertEquals(0, rows(list));
        // With the network down, the refresh must still end, showing the failure toast. Back
        // online, a refresh of the empty list ends with the end-of-data toast.
        System.setProperty("http.proxyPort", "1"); // offline
        list.autoRefresh();
        legacyAnswered();
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
        backend.useAsProxy();
        list.autoRefresh();
        legacyAnswered();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coupons_usedAndExpiredGreyed_refreshReloads() throws Exception {
        freshBackend();
        login("13800000001", "123456");
        GiftActivity gifts = openFromMeTab(R.id.gift, GiftActivity.class);
        XListView list = (XListView) gifts.findViewById(R.id.listView);
        // Lets 100 ms pass before polling for the three seeded coupons, which are one unused, one
        // used and one expired.
        idleFor(100);
        waitUntil("the coupons", () -> rows(list) == 3);
        View unused = row(list, 0), used = row(list, 1), expired = row(list, 2);
        assertEquals("10", text(unused, R.id.price));
        // The unused coupon expires 30 days from today, and its expiry line prints that date in
        // LocalDate's ISO form.
        assertEquals("还有30天过期", text(unused, R.id.has_day));
        assertEquals("有效期至:" + LocalDate.now().plusDays(30), text(unused, R.id.time));
        assertEquals("已使用", text(used, R.id.has_day));
        assertEquals("已过期", text(expired, R.id.has_day));
        // Only the unused coupon keeps the title colour for its price; the used and expired prices
        // are drawn in the platform's dark grey.
        int grey = gifts.getResources().getColor(android.R.color.darker_gray);
        assertEquals(gifts.getResources().getColor(R.color.title_background), ((TextView) unused.findViewById(R.id.price)).getCurrentTextColor());
        assertEquals(grey, ((TextView) used.findViewById(R.id.price)).getCurrentTextColor());
        assertEquals(grey, ((TextView) expired.findViewById(R.id.price)).getCurrentTextColor());

        list.autoRefresh();
        legacyAnswered();
        assertEquals(3, rows(list));
        assertEquals("还有30天过期", text(row(list, 0), R.id.has_day));
        // A refresh starts again from the first page of ten, not after the rows already shown.
        backend.couponsGiven("13800000001", 9);
        // 3 + 9 = 12 coupons now exist, and a refresh that restarts from page one shows a full
        // page of 10, not 12.
        list.autoRefresh();
        legacyAnswered();
        assertEquals(10, rows(list));
    }

    /**
     * Used by both exchange tests. It waits for the three products, opens the first one and checks
     * its name and its 200-point price. It then submits, confirms the dialog and returns the
     * result screen, whether or not the exchange succeeded.
     */
    private static ExchangeResultActivity exchangeFirstProduct(InteralMailActivity mall) {
        RecyclerView grid = (RecyclerView) mall.findViewById(R.id.xlist);
        waitUntil("the products", () -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        MailActivity product = next(MailActivity.class);
        assertEquals("运动水杯", text(product.getWindow().getDecorView(), R.id.name));
        assertEquals("200", text(product.getWindow().getDecorView(), R.id.integral));
        click(product, R.id.submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(ExchangeResultActivity.class);
    }

    @Test
    public void exchangeInTheMall_lowersThePointsAndIsRecorded() {
        freshBackend();
        login("13800000001", "123456");
        MyIntegralActivity hub = openFromMeTab(R.id.ll_my_integral, MyIntegralActivity.class);
        click(hub, R.id.exchange);
        InteralMailActivity mall = next(InteralMailActivity.class);
        // The mall header shows the same 540 that the hub totals.
        assertEquals("540", text(mall.getWindow().getDecorView(), R.id.tv_total));

        ExchangeResultActivity result = exchangeFirstProduct(mall);
        assertEquals("兑换成功", text(result.getWindow().getDecorView(), R.id.info));
        assertEquals(R.drawable.success, shadowOf(((ImageView) result.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
        click(result, R.id.look);
        MyIntegralActivity after = next(MyIntegralActivity.class);
        // One exchange leaves 540 − 200 = 340 points and sets the used total to -200.
        waitText(after, R.id.number_integral, "340");
        assertEquals("-200", text(after.getWindow().getDecorView(), R.id.tv_totalused));

        click(after, R.id.exchangeRecord);
        ExchangeRecordActivity records = next(ExchangeRecordActivity.class);
        XListView list = (XListView) records.findViewById(R.id.listView);
        // The single record row carries the product name, its points and today's date as
        // year.month.day.
        waitUntil("the record", () -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("运动水杯", text(row, R.id.name));
        assertEquals("200", text(row, R.id.integral));
        assertEquals("兑换日期:" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), text(row, R.id.time));
    }

    @Test
    public void exchangeWithTooFewPointsIsRefused() {
        freshBackend();
        // The second account has 0 points, so the 200-point product is refused. The result screen
        // hides the look link and shows the fail drawable.
        login("13800000002", "123456");
        InteralMailActivity mall = open(InteralMailActivity.class);
        assertEquals("0", text(mall.getWindow().getDecorView(), R.id.tv_total));
        ExchangeResultActivity result = exchangeFirstProduct(mall);
        assertEquals("抱歉 ,积分不足", text(result.getWindow().getDecorView(), R.id.info));
        assertEquals(View.GONE, result.findViewById(R.id.look).getVisibility());
        assertEquals(R.drawable.fail, shadowOf(((ImageView) result.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
    }
}
