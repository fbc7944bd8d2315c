/*
 * Robolectric tests of the web pages hosted in the main screen's tabs and in H5Activity, and of
 * the bridge a page uses to ask the app to act. A page signals the app by navigating to a URL
 * under NATIVE, and navigate() asserts that the installed WebViewClient intercepts that URL before
 * letting 300 ms pass. The tests check the loaded URLs, the token cookie set for the page origin,
 * and login with a return URL. They also cover refresh, the error page, back navigation, and
 * payment through H5PayActivity followed by opening the user's matches.
 */
package com.dallerio.woyaoyundong.fragment;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.H5Activity;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.activity.about_order.H5PayActivity;
import com.dallerio.woyaoyundong.adapter.MainTabPagerAdapter;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {
    /**
     * Prefix of every bridge URL; the action name and its parameters are appended as query text.
     */
    private static final String NATIVE = "native://native.sportapp.example?action=";

    /**
     * Selects the tab and returns the WebView from the fragment that the pager adapter holds at
     * the same index, so tab indices and page indices must match.
     */
    private static WebView tab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        MainTabPagerAdapter pages = (MainTabPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        return (WebView) pages.getItem(tab).getView().findViewById(R.id.webView);
    }

    /** The page navigates: the app's WebViewClient decides. */
    private static void navigate(WebView web, String url) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        idleFor(300);
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Reads the cookies the app set for the page origin; with a single cookie the result is
     * exactly nativeToken=<token>.
     */
    private static String tokenCookie() {
        return CookieManager.getInstance().getCookie("https://h5.primary.example/main.html");
    }

    @Test
    public void tabsAndMyMatches_loadTheirPagesWithTheTokenCookie_closeFromThePage() {
        freshBackend();
        backend.setLottery(false, 99, null);
        login("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        // Tab 1 loads the course page and tab 2 the match index, both on the same main.html.
        assertEquals("https://h5.primary.example/main.html#/tj/course/index", loaded(tab(main, 1)));
        assertEquals("https://h5.primary.example/main.html#/match/index", loaded(tab(main, 2)));
        String token = AccountManager.getInstance().getUserInfo().getToken();
        // The cookie carries the full token, including its Bearer prefix.
        assertTrue(token.startsWith("Bearer "));
        assertEquals("nativeToken=" + token, tokenCookie());

        tab(main, 3);
        click(main, R.id.myEvent);
        Intent started = nextStarted();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        H5Activity myMatches = open(started);
        assertEquals("我的赛事", ((TextView) myMatches.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) myMatches.findViewById(R.id.webView);
        // The my-matches page is opened with action=close, and the bridge's close action finishes
        // the hosting activity.
        assertEquals("https://h5.primary.example/main.html#/match/myList?action=close", loaded(web));
        navigate(web, NATIVE + "close");
        assertTrue(myMatches.isFinishing());
    }

    @Test
    public void bridge_loginThenReturnUrl_refresh_payThenMyMatches_backStepsThePage() throws Exception {
        freshBackend();
        backend.setLottery(false, 99, null);
        MainActivity main = open(MainActivity.class);
        WebView match = tab(main, 2);
        String base = "https://h5.primary.example/main.html#/match/index", detail = "https://h5.primary.example/main.html#/match/matchInfo?id=7";

        // Logged out: the page's login goes to the login screen, then back to the page it named.
        navigate(match, NATIVE + "login&returnUrl=" + URLEncoder.encode(detail, "utf-8"));
        // While logged out, the bridge's login action starts LoginActivity. The login result,
        // forwarded to main, makes the tab load the returnUrl and set the cookie.
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = open(toLogin);
        type(login, R.id.account, "13800000001");
        type(login, R.id.pwd, "123456");
        click(login, R.id.login);
        waitUntil("login", login::isFinishing);
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertEquals(detail, loaded(match));
        assertEquals("nativeToken=" + AccountManager.getInstance().getUserInfo().getToken(), tokenCookie());
        while (shadowOf(app()).getNextStartedActivity() != null) ;

        // Logged in: the page reloads at once; an ordinary link is left to the WebView to load; refresh loads the start page.
        navigate(match, NATIVE + "login&returnUrl=" + URLEncoder.encode(detail + "&x=1", "utf-8"));
        // Once logged in, the login action loads the returnUrl at once and shows the login toast
        // without starting a screen. Started intents were drained just before this, so later
        // checks see only new ones.
        assertEquals(detail + "&x=1", loaded(match));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A URL outside the bridge returns false, which leaves the WebView to load it itself.
        assertFalse(shadowOf(match).getWebViewClient().shouldOverrideUrlLoading(match, "https://h5.primary.example/main.html#/elsewhere"));
        navigate(match, NATIVE + "refresh");
        assertEquals(base, loaded(match));
        // A load error shows the error page and still lets no http content into https pages.
        shadowOf(match).getWebViewClient().onReceivedError(match, -2, "offline", base);
        // A load error replaces the page with the bundled 404 asset and starts no screen.
        assertEquals("file:///android_asset/html/404.html", loaded(match));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, match.getSettings().getMixedContentMode());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Back on the tab steps back in the page first (the WebView keeps the history of the pages it showed).
        shadowOf(match).pushEntryToHistory(detail);
        shadowOf(match).pushEntryToHistory(base);
        // With two history entries the back key calls goBack() once and onKeyDown returns false;
        // the latest toast is still the login toast, so the back press added none.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(match).getGoBackInvocations());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Pay: a missing or zero amount is refused; an order is paid in H5PayActivity, then the page reloads and my matches open.
        navigate(match, NATIVE + "pay&orderId=M100&tenantId=t1");
        // A pay action with no amount, or with amount 0, is refused with the parameter-error toast
        // and starts nothing.
        assertEquals("支付参数错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        navigate(match, NATIVE + "pay&orderId=M100&tenantId=t1&amount=0");
        assertEquals("支付参数错误", ShadowToast.getTextOfLatestToast());
        navigate(match, NATIVE + "pay&orderId=M100&tenantId=t1&amount=5000");
        Intent toPay = nextStarted();
        assertEquals(H5PayActivity.class.getName(), toPay.getComponent().getClassName());
        H5PayActivity pay = open(toPay);
        // The amount is taken as cents, so 5000 is shown as 50.00.
        assertEquals("应付￥50.00", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        // PayTask's next result is preset before the confirm tap. The activity started by the
        // confirm finishes, its result is forwarded to H5PayActivity, and that activity then
        // finishes too.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        click(pay, R.id.pay_confirm);
        Intent toSdk = nextStarted();
        Activity sdk = open(toSdk);
        waitUntil("the payment", sdk::isFinishing);
        shadowOf(pay).receiveResult(toSdk, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(pay.isFinishing());
        // Handing the pay result to main reloads the match index. After another 300 ms an
        // H5Activity is started for the MY_MATCH page, which is read back from the bundle extras.
        shadowOf(main).receiveResult(toPay, shadowOf(pay).getResultCode(), null);
        assertEquals(base, loaded(match));
        idleFor(300);
        Intent mine = nextStarted();
        assertEquals(H5ViewType.MY_MATCH.getUrl(),
                ((H5ViewType) mine.getBundleExtra("h5_activity_extra").getSerializable("fragment_extra")).getUrl());
    }
}
