/*
 * Tests RecommendActivity, the screen that takes a URL from the "url" entry of a "push_bundle"
 * extra. The screen either loads that URL in its WebView or routes it to a native screen and
 * finishes. The lottery test drives the main screen's delayed lottery dialog: type 1 needs a login
 * and then opens H5Activity, while type 99 opens the link in RecommendActivity. The deep-link test
 * checks that the stadium, ticket, course and match paths each start the matching screen, and that
 * a new intent is routed by its own URL. The error test checks that a failed subresource load
 * leaves mixed content disallowed.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    /**
     * Every test URL is this base with a route path appended.
     */
    private static final String H5 = "https://h5.primary.example/main.html#/";

    /**
     * Builds the intent in the shape the screen reads: the URL under "url" inside a Bundle stored
     * as "push_bundle".
     */
    private static Intent link(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return new Intent(app(), RecommendActivity.class).putExtra("push_bundle", bundle);
    }

    /** The dialog comes 5 s after the reply, on the screen's clock: a delayed post, not a sleep that stops the screen. */
    private static Dialog lotteryDialog() {
        // Start time is taken on the uptime clock, which idleFor advances, so the 5 s check below
        // measures screen time, not wall time.
        long start = SystemClock.uptimeMillis();
        open(MainActivity.class);
        waitUntil("the lottery dialog", () -> {
            // Each poll runs 100 ms of the main looper, so the delayed post fires without a real 5
            // s wait.
            idleFor(100);
            Dialog latest = ShadowDialog.getLatestDialog(); // the home tab's loading dialog may show first
            // Only the lottery dialog has btnimg, which tells it apart from the home tab's loading
            // dialog.
            return latest != null && latest.isShowing() && latest.findViewById(R.id.btnimg) != null;
        });
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Asserts that the intent targets H5Activity and unpacks the H5ViewType stored as
     * "fragment_extra" inside the "h5_activity_extra" bundle.
     */
    private static H5ViewType h5(Intent intent) {
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return (H5ViewType) intent.getBundleExtra("h5_activity_extra").getSerializable("fragment_extra");
    }

    @Test
    public void lottery_type1NeedsLoginThenOpensH5_type99OpensTheLink() {
        freshBackend();
        // Lottery turned on with type 1 and the draw page as its link.
        backend.setLottery(true, 1, H5 + "lottery/draw");
        Dialog dialog = lotteryDialog();
        dialog.findViewById(R.id.btnimg).performClick();
        // Logged out, the button starts the login screen and the dialog stays open for a second
        // tap.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(dialog.isShowing());
        login("13800000001", "123456");
        // Once logged in, the same tap opens H5Activity with view type 5 and the lottery URL, and
        // closes the dialog.
        dialog.findViewById(R.id.btnimg).performClick();
        H5ViewType draw = h5(nextStarted());
        assertEquals(5, draw.getType());
        assertEquals(H5 + "lottery/draw", draw.getUrl());
        assertFalse(dialog.isShowing());

        // Type 99 opens the URL in RecommendActivity itself, which loads it into its WebView and
        // does not finish.
        backend.setLottery(true, 99, H5 + "lottery/index");
        dialog = lotteryDialog();
        dialog.findViewById(R.id.btnimg).performClick();
        Intent started = nextStarted();
        assertEquals(RecommendActivity.class.getName(), started.getComponent().getClassName());
        RecommendActivity page = open(started);
        assertEquals(H5 + "lottery/index", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void deepLinks_stadiumTicketCourseAndMatchOpenTheirScreens_newIntentUsesItsOwnUrl() {
        // stadiumDetails passes its stadiumItemId query value into a StadiumInfoVO for the details
        // screen, and the page finishes instead of loading the URL.
        RecommendActivity page = open(link(H5 + "stadiums/stadiumDetails?stadiumItemId=101"));
        Intent stadium = nextStarted();
        assertEquals(StadiumInfoActivity.class.getName(), stadium.getComponent().getClassName());
        assertEquals("101", ((StadiumInfoVO) stadium.getParcelableExtra("stadium_item_info_vo")).getStadiumItemId());
        assertTrue(page.isFinishing());

        // ticketDetails carries both ids, stadiumItemId and stadiumId, into the ticket screen's
        // StadiumInfoVO.
        open(link(H5 + "stadiums/ticketDetails?stadiumItemId=103&stadiumId=2"));
        Intent ticket = nextStarted();
        assertEquals(StadiumTicketActivity.class.getName(), ticket.getComponent().getClassName());
        StadiumInfoVO vo = ticket.getParcelableExtra("stadium_item_info_vo");
        assertEquals("103", vo.getStadiumItemId());
        assertEquals("2", vo.getStadiumId());

        // Course and match paths open H5Activity, each with its own title and the full link.
        H5ViewType course = h5(nextStartedFrom(link(H5 + "tj/course/detail?id=5")));
        assertEquals("培训详情", course.getText());
        assertEquals(H5 + "tj/course/detail?id=5", course.getUrl());
        assertEquals("赛事详情", h5(nextStartedFrom(link(H5 + "match/matchInfo?id=7"))).getText());

        // A page already open takes a new link: its own URL decides the screen.
        ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class, link(H5 + "notice/index")).setup();
        // A notice link is not routed natively, so this page stays open to receive the next
        // intent.
        assertFalse(controller.get().isFinishing());
        // The new intent's stadium id, 105, reaches the details screen, showing that the URL is
        // read from the new intent and not from the one that created the page.
        controller.newIntent(link(H5 + "stadiums/stadiumDetails?stadiumItemId=105"));
        Intent next = nextStarted();
        assertEquals("105", ((StadiumInfoVO) next.getParcelableExtra("stadium_item_info_vo")).getStadiumItemId());
    }

    @Test
    public void resourceError_stillLetsNoHttpContentIntoThePage() {
        RecommendActivity page = open(link(H5 + "notice/index"));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // an image of the page fails to load (not the page itself)
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // Calls the installed client's error callback directly, as the WebView would on a failed
        // load.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "offline"; }
        });
        // The error handling leaves mixed content at NEVER_ALLOW, so http resources stay blocked
        // on the https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    /**
     * Opens the screen for the intent and returns the intent it started.
     */
    private static Intent nextStartedFrom(Intent intent) {
        open(intent);
        return nextStarted();
    }
}
