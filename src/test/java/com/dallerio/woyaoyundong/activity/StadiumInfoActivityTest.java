/*
 * Robolectric tests of the venue details screen, the favourites list it feeds, and the login gate
 * on favouriting. details opens the screen the way a venue list does, with only an item id, and
 * waits until the backend's data fills the title. favourite taps the save icon and checks the
 * toast. Each toggle is verified twice: in the icon's selected state and in backend.favourites.
 * Taps on the call and directions buttons pass through a confirmation dialog, which confirm
 * accepts.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.tap;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StadiumInfoActivityTest {
    /**
     * Account seeded by freshBackend, logged in with password 123456.
     */
    private static final String MOBILE = "13800000001";

    /** The details screen as a venue list opens it. */
    private static StadiumInfoActivity details(String itemId) {
        // The VO carries only the item id. Name, address, days and stadium id all come from the
        // backend.
        StadiumInfoActivity screen = open(new Intent(app(), StadiumInfoActivity.class)
                .putExtra("enter_stadium_info_way", EnterStadiumInfoWay.DEFAULT.getValue())
                .putExtra("stadium_item_info_vo", StadiumInfoVO.getVO().setStadiumItemId(itemId)));
        TextView title = (TextView) screen.findViewById(R.id.tv_title);
        // A non-empty title marks the point at which the details have loaded.
        waitUntil("the details", () -> title.getText().length() > 0);
        return screen;
    }

    private static void favourite(Activity screen, String toast) {
        // Clears earlier toasts, so the wait sees only the toast from this tap.
        ShadowToast.reset();
        click(screen, R.id.imgsave);
        waitUntil(toast, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Presses the positive button of the latest support AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void details_factsDaysBookCallDirectionsMapAndFavouriteOnOff() {
        freshBackend();
        login(MOBILE, "123456");
        StadiumInfoActivity screen = details("101");
        assertEquals("静安体育中心(羽毛球馆)", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("上海市静安区康定路1号", ((TextView) screen.findViewById(R.id.adr)).getText().toString());
        assertEquals("场地数量 : 4", ((TextView) screen.findViewById(R.id.venue_num)).getText().toString());
        assertEquals("场地材质 : PVC地胶", ((TextView) screen.findViewById(R.id.venue_quality)).getText().toString());

        // Seven bookable days, four shown until "全部场次".
        ViewGroup days = (ViewGroup) screen.findViewById(R.id.venue_item);
        // Seven bookable days, the fifth one onward hidden.
        assertEquals(7, days.getChildCount());
        assertEquals(View.GONE, days.getChildAt(4).getVisibility());
        // Row 1 is tomorrow. substring(5) drops the "yyyy-" of the ISO date, leaving "MM-dd",
        // which the label starts with.
        assertTrue(((TextView) days.getChildAt(1).findViewById(R.id.time)).getText().toString()
                .startsWith(LocalDate.now().plusDays(1).toString().substring(5)));
        // The remaining count must be a positive whole number without a leading zero.
        assertTrue(((TextView) days.getChildAt(1).findViewById(R.id.num)).getText().toString().matches("剩余场数:[1-9][0-9]*"));
        click(screen, R.id.all);
        assertEquals(View.VISIBLE, days.getChildAt(6).getVisibility());

        // Tapping a day opens field booking with the venue's stadium name and stadium id 1.
        days.getChildAt(1).performClick();
        StadiumInfoVO booking = started(StadiumFieldResourceActivity.class).getParcelableExtra("stadium_item_info_vo");
        assertEquals("静安体育中心", booking.getStadiumName());
        assertEquals("1", booking.getStadiumId());

        click(screen, R.id.phone);
        confirm();
        // Calling is confirmed first and then dials the venue number.
        assertEquals("tel:4000000000", nextStarted().getDataString());
        click(screen, R.id.toWay);
        confirm();
        // Directions open a geo URI with the venue's coordinates and a query.
        assertTrue(nextStarted().getDataString().startsWith("geo:31.2295,121.4453?q="));
        // Location permissions are granted so the map tap starts MapActivity directly.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        click(screen, R.id.map);
        started(MapActivity.class);

        // The first tap adds the favourite and the second removes it, and the backend list follows
        // each time.
        favourite(screen, "已收藏");
        assertTrue(screen.findViewById(R.id.imgsave).isSelected());
        assertEquals(Collections.singletonList("101"), backend.favourites(MOBILE));
        favourite(screen, "取消收藏");
        assertFalse(screen.findViewById(R.id.imgsave).isSelected());
        assertEquals(Collections.emptyList(), backend.favourites(MOBILE));
    }

    @Test
    public void favourites_listTheCollectedVenues_eachOpensItsScreen() {
        freshBackend();
        login(MOBILE, "123456");
        // Two favourites are saved. Reopening 101 shows the icon selected from server data.
        favourite(details("103"), "已收藏");
        favourite(details("101"), "已收藏");
        assertTrue(details("101").findViewById(R.id.imgsave).isSelected());

        Activity saved = open(MySaveActivity.class);
        RecyclerView rows = (RecyclerView) saved.findViewById(R.id.recyclerview);
        // Rows load asynchronously, so the test waits for both before checking their names.
        waitUntil("the favourites", () -> texts(rows, R.id.venue_name_top).size() == 2);
        assertEquals(Arrays.asList("徐汇游泳馆", "静安体育中心"), texts(rows, R.id.venue_name_top));

        // The first row, item 103, opens the ticket screen with stadium id 2.
        tap(rows.getChildAt(0));
        StadiumInfoVO ticket = started(StadiumTicketActivity.class).getParcelableExtra("stadium_item_info_vo");
        assertEquals("103", ticket.getStadiumItemId());
        assertEquals("2", ticket.getStadiumId());
        // The second row opens the details screen marked as entered from favourites.
        tap(rows.getChildAt(1));
        Intent info = started(StadiumInfoActivity.class);
        assertEquals("101", ((StadiumInfoVO) info.getParcelableExtra("stadium_item_info_vo")).getStadiumItemId());
        assertEquals(EnterStadiumInfoWay.COLLECT.getValue(), info.getIntExtra("enter_stadium_info_way", -1));
    }

    @Test
    public void favouriteWhenLoggedOut_goesToLogin() {
        freshBackend();
        // Logged out before opening the details.
        AccountManager.getInstance().logout();
        StadiumInfoActivity screen = details("101");
        // The tap starts the login screen and the icon stays unselected.
        click(screen, R.id.imgsave);
        started(LoginActivity.class);
        assertFalse(screen.findViewById(R.id.imgsave).isSelected());
    }
}
