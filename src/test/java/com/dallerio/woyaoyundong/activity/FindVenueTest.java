/*
 * Checks how venues are found: the venue list for a sport with its district, kind and price
 * filters and its paging, the keyword search with its history and hot labels, and the map with its
 * venue markers and info panel. The filter helpers open a panel, pick an option by its shown text,
 * and wait until the row names match exactly, so that each filter's reply lands before the next
 * one is chosen. The map helpers turn a marker's map position into screen points and send a short
 * tap there. Each test starts from a fresh backend and, where position matters, a mocked location
 * fix.
 */
package com.dallerio.woyaoyundong.activity;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.tap;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.fragment.SearchHistoryFragment;
import com.dallerio.woyaoyundong.fragment.VenueFragmentTest;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindVenueTest {

    /**
     * Reads the venue names of the rows on screen, in their shown order.
     */
    private static List<String> names(RecyclerView rows) {
        return texts(rows, R.id.venue_name_top);
    }

    /** Picks the option of the open filter panel that shows this text. */
    private static void choose(Activity screen, int tab, String option) {
        // Opens the filter panel, waits out its opening, picks the option, then waits again so
        // that the panel closes before the next step.
        click(screen, tab);
        idleFor(500);
        ViewGroup options = (ViewGroup) screen.findViewById(R.id.choose_right);
        waitUntil("the option " + option, () -> shows(options, option));
        // Every child whose text matches is clicked, so every child must be a TextView.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(option)) options.getChildAt(i).performClick();
        }
        idleFor(500);
    }

    private static List<String> waitForRows(RecyclerView rows, String... names) {
        // Waits until the shown names equal the given ones in the same order, so a single call
        // checks both a filter and a sort.
        waitUntil("rows " + Arrays.toString(names), () -> names(rows).equals(Arrays.asList(names)));
        return names(rows);
    }

    @Test
    public void venueList_nearestFirstThenDistrictTagAndPriceFilters() {
        freshBackend();
        backend.setLottery(false, 99, null);
        AMapLocationClient.setMockLocation(31.2330, 121.4453);
        Activity main = StartApp.launch(null);
        // Waits until the account holds the mocked fix before going on to the sport types.
        waitUntil("a position", () -> AccountManager.getInstance().getLocation().lat == 31.2330);
        GridView grid = VenueFragmentTest.find(main.findViewById(R.id.vp_category), GridView.class);
        // Six sport types are shown; the first opens the list titled 羽毛球.
        waitUntil("the sport types", () -> grid.getChildCount() == 6);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity screen = open(nextStarted());
        assertEquals("羽毛球", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitForRows(rows, "羽毛球馆", "羽毛球场");
        // Nearest first: 389.0 m for the hall, 8.7 Km for the court; a distance under a kilometre
        // is shown in metres and a longer one in kilometres, each with one decimal.
        assertEquals(Arrays.asList("389.0 m", "8.7 Km"), texts(rows, R.id.venue_range_top));

        // 浦东新区 leaves only the court, 全部 brings both back, and 室内场 leaves only the hall.
        choose(screen, R.id.district, "浦东新区");
        waitForRows(rows, "羽毛球场");
        choose(screen, R.id.district, "全部");
        waitForRows(rows, "羽毛球馆", "羽毛球场");
        choose(screen, R.id.choose, "室内场");
        waitForRows(rows, "羽毛球馆");
        choose(screen, R.id.choose, "全部");
        // each filter's reply is waited for, so that a later one isn't overtaken by an earlier
        waitForRows(rows, "羽毛球馆", "羽毛球场");
        // Price ascending puts the court before the hall, and descending puts it the other way
        // round.
        choose(screen, R.id.sort, "价格(升序)");
        waitForRows(rows, "羽毛球场", "羽毛球馆");
        choose(screen, R.id.sort, "价格(降序)");
        waitForRows(rows, "羽毛球馆", "羽毛球场");

        // After the descending sort, row 1 is the court, whose details open with stadium item id
        // 107.
        tap(rows.getChildAt(1));
        Intent details = nextStarted();
        assertEquals(StadiumInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("107", ((StadiumInfoVO) details.getParcelableExtra("stadium_item_info_vo")).getStadiumItemId());
    }

    @Test
    public void venueList_districtsThatArriveLater_pagesAsTheServerCounts() {
        freshBackend();
        // With no city set, the district options come later than the list, yet picking 静安区 still
        // narrows it to the hall.
        AccountManager.getInstance().setCity(null);
        SportType badminton = AccountManager.getInstance().getSportTypes().get(0);
        Activity screen = open(new Intent(app(), VenueListActivity.class).putExtra("sportType", badminton));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitForRows(rows, "羽毛球馆", "羽毛球场");

        choose(screen, R.id.district, "静安区");
        waitForRows(rows, "羽毛球馆");
        choose(screen, R.id.district, "全部");
        waitForRows(rows, "羽毛球馆", "羽毛球场");

        // Fetches page 2 directly through the list's adapter, without the screen; the server
        // counts two pages for the two venues, and page 2 holds the court.
        @SuppressWarnings("unchecked")
        Pagination<StadiumItemEntity> second = ((PaginationAdapter<?, StadiumItemEntity, Void, ?>) rows.getAdapter())
                .fetchPage(2, 1, null).toBlocking().first();
        assertEquals(2, second.getPageNo());
        assertEquals(2, second.getPageCount());
        assertEquals("羽毛球场", second.getDataList().get(0).getStadiumItemName());
    }

    @Test
    public void search_enterRunsTheKeyword_historyKeptAndCleared_hotLabels() {
        freshBackend();
        SearchStadiumActivity screen = open(SearchStadiumActivity.class);
        EditText box = (EditText) screen.findViewById(R.id.search_text);
        // The box gets a tap and focus before its text and Enter, so the key events reach it.
        tap(box);
        shadowOf(screen).setCurrentFocus(box);
        box.setText("羽毛球");
        // Enter is sent as a down and then an up event, the pair a keyboard sends.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitForRows(rows, "羽毛球馆", "羽毛球场");

        // Emptying the box brings back the history and hot labels in place of the results.
        box.setText("");
        ViewGroup hot = (ViewGroup) screen.findViewById(R.id.hot_layout);
        ViewGroup history = (ViewGroup) screen.findViewById(R.id.flowlayout);
        assertEquals(Collections.singletonList("羽毛球"), textsOf(history));
        assertEquals(Arrays.asList("羽毛球", "足球", "篮球", "乒乓球", "游泳"), textsOf(hot));
        // Tapping the fifth hot label puts 游泳 in the box and searches it, finding 恒温泳池 and 网球场.
        hot.getChildAt(4).performClick();
        assertEquals("游泳", box.getText().toString());
        waitForRows(rows, "恒温泳池", "网球场");

        box.setText("");
        // History shows the latest keyword first.
        assertEquals(Arrays.asList("游泳", "羽毛球"), textsOf(history));
        // Recreated by the system through its no-arg constructor, the fragment has no listener: its labels still keep a tap.
        SearchHistoryFragment recreated = new SearchHistoryFragment();
        // Adds the fragment to the screen's container directly, as a restore by the system would.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.container, recreated).commit();
        ViewGroup recreatedHot = (ViewGroup) recreated.getView().findViewById(R.id.hot_layout);
        waitUntil("the hot labels", () -> recreatedHot.getChildCount() == 5);
        ((ViewGroup) recreated.getView().findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        recreatedHot.getChildAt(1).performClick();
        // The stored value keeps each keyword once, oldest first, each followed by a comma:
        // tapping a history label added nothing new, while the hot label 足球 was appended.
        assertEquals("羽毛球,游泳,足球,", PrefsUtil.getValue(screen, "history", ""));
        // Clearing goes through the confirm dialog; afterwards no label is left, the no-history
        // view shows and the stored value is empty.
        click(screen, R.id.clear_history_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ifnone).getVisibility());
        assertEquals("", PrefsUtil.getValue(screen, "history", ""));
    }

    private static List<String> textsOf(ViewGroup labels) {
        // Every label must be a TextView; the list keeps the labels' on-screen order.
        String[] out = new String[labels.getChildCount()];
        for (int i = 0; i < out.length; i++) out[i] = ((TextView) labels.getChildAt(i)).getText().toString();
        return Arrays.asList(out);
    }

    private static void tapMarker(MapView view, Marker marker) {
        // The map's projection turns the marker's position into screen pixels; the tap lands 10
        // pixels above that point, then 700 ms of idling lets the panel respond.
        Point at = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        tapAt(view, at.x, at.y - 10);
        idleFor(700);
    }

    private static void tapAt(MapView view, int x, int y) {
        // Down and up at the same point 50 ms apart make a short tap, not a drag or a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Marker marker(MapView view, String title) {
        // `String.valueOf` turns a null title into "null", so an untitled marker is found by that
        // text; the first match wins, and no match fails the test.
        for (Marker m : view.getMap().getMapScreenMarkers()) if (String.valueOf(m.getTitle()).equals(title)) return m;
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void map_nearbyVenuesOfASport_tappedMarkerPanelOpensIt_selfMarkerAndRecentre() {
        freshBackend();
        AMapLocationClient.setMockLocation(31.2600, 121.4900);
        MapActivity screen = open(MapActivity.class);
        TextView name = (TextView) screen.findViewById(R.id.venue_name), km = (TextView) screen.findViewById(R.id.km);
        // The panel fills with the nearest venue; the extra 700 ms lets the screen run on before
        // the markers are counted.
        waitUntil("the nearest venue", () -> name.getText().length() > 0);
        idleFor(700);
        assertEquals("羽毛球", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("静安体育中心", name.getText().toString());
        assertEquals("5.4 Km", km.getText().toString());
        MapView map = (MapView) screen.findViewById(R.id.map);
        // Three markers are on screen, one of them untitled.
        assertEquals(3, map.getMap().getMapScreenMarkers().size());

        tapMarker(map, marker(map, "1"));
        assertEquals("浦东足球公园", name.getText().toString());
        // Tapping the untitled marker leaves the panel on the venue chosen last.
        tapMarker(map, marker(map, "null"));
        assertEquals("浦东足球公园", name.getText().toString());
        // A tap on the empty map slides the panel out; tapped while sliding, it opens nothing.
        tapAt(map, 1, 1);
        // Polls in 10 ms idle steps, so it catches the selection being dropped while the panel is
        // still sliding out.
        waitUntil("the tap", () -> { idleFor(10); return screen.selectedIndex == -1; });
        click(screen, R.id.gyminfo);
        // A tap on the panel during the slide starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Once the slide has ended, tapping marker 1 selects its venue again for the steps below.
        idleFor(400);
        tapMarker(map, marker(map, "1"));

        // Recentring moves the camera target back to the mocked fix, within 1e-4 degrees.
        click(screen, R.id.toSelf);
        LatLng centre = map.getMap().getCameraPosition().target;
        assertEquals(31.2600, centre.latitude, 1e-4);
        assertEquals(121.4900, centre.longitude, 1e-4);

        click(screen, R.id.gyminfo);
        Intent details = nextStarted();
        assertEquals(StadiumInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("107", ((StadiumInfoVO) details.getParcelableExtra("stadium_item_info_vo")).getStadiumItemId());
        // The details intent records that it came from the map, and the panel is still shown after
        // opening it.
        assertEquals(EnterStadiumInfoWay.MAP.getValue(), details.getIntExtra("enter_stadium_info_way", -1));
        assertTrue(screen.findViewById(R.id.gyminfo).isShown());
    }

    @Test
    public void map_fromAVenue_searchedNearItAndNearTheFix_eachVenueMarkedOnce() {
        freshBackend();
        AMapLocationClient.setMockLocation(31.2600, 121.4900);
        // Location permissions are granted up front, as the splash would have had them granted.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Activity details = open(new Intent(app(), StadiumInfoActivity.class)
                .putExtra("stadium_item_info_vo", StadiumInfoVO.getVO().setStadiumItemId("101")));
        waitUntil("the details", () -> ((TextView) details.findViewById(R.id.tv_title)).getText().length() > 0);
        click(details, R.id.map);
        MapView map = (MapView) open(nextStarted()).findViewById(R.id.map);
        // Three markers may show after the first reply, while the second search's reply can still
        // be on its way.
        waitUntil("the venues", () -> map.getMap().getMapScreenMarkers().size() >= 3);
        // A further second of wall-clock time lets both searches answer; the count staying at 3
        // shows that a venue found by both searches is marked once.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("both searches' replies", () -> System.currentTimeMillis() > end);
        assertEquals(3, map.getMap().getMapScreenMarkers().size());
    }
}
