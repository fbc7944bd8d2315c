package com.dallerio.woyaoyundong.fragment;

import static com.dallerio.woyaoyundong.AppHost.*;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.drag;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.tap;
import static com.dallerio.woyaoyundong.activity.about_order.OrderHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.StartApp;
import com.dallerio.woyaoyundong.activity.CityChooseActivity;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.activity.MapActivity;
import com.dallerio.woyaoyundong.activity.QiandaoActivity;
import com.dallerio.woyaoyundong.activity.RecommendActivity;
import com.dallerio.woyaoyundong.activity.SearchStadiumActivity;
import com.dallerio.woyaoyundong.activity.StadiumInfoActivity;
import com.dallerio.woyaoyundong.activity.StadiumTicketActivity;
import com.dallerio.woyaoyundong.activity.VenueListActivity;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** On Robolectric's default screen (320×470dp), where the header covers the recommended list until it is dragged away. */
@RunWith(RobolectricTestRunner.class)
public class VenueFragmentTest {

    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The banner's dot that shows the selected picture. */
    public static int litDot(ViewGroup dots) {
        Drawable.ConstantState lit = dots.getContext().getDrawable(R.drawable.ic_hot_dot_selected).getConstantState();
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (((ImageView) dots.getChildAt(i)).getDrawable().getConstantState() == lit) return i;
        }
        return -1;
    }

    @After
    public void defaultCity() {
        AccountManager.getInstance().setCity(null);
    }

    @Test
    public void homeTab_cityBannerSportsRecommendedAndEntries() {
        freshBackend();
        backend.setLottery(false, 99, null);
        AccountManager.getInstance().logout();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Activity main = StartApp.launch(null);
        TextView city = (TextView) main.findViewById(R.id.change_city);
        assertEquals("上海市", city.getText().toString());

        // Each banner lights its own dot and opens its own link; the third has none; the loop's copy lands on the first.
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.withViewPager);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        waitUntil("the banner", () -> dots.getChildCount() == 3);
        tap(banner);
        assertEquals("https://h5.primary.example/main.html#/stadiums/stadiumDetails?stadiumItemId=101",
                started(RecommendActivity.class).getBundleExtra("push_bundle").getString("url"));
        drag(banner, -200, 0);
        assertEquals(1, litDot(dots));
        tap(banner);
        assertEquals("https://h5.primary.example/main.html#/stadiums/ticketDetails?stadiumItemId=103&stadiumId=2",
                started(RecommendActivity.class).getBundleExtra("push_bundle").getString("url"));
        drag(banner, -200, 0);
        assertEquals(2, litDot(dots));
        tap(banner);
        assertNull(shadowOf(app()).getNextStartedActivity());
        drag(banner, -200, 0);
        assertEquals(0, litDot(dots));
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getCurrentItem());

        // The sport types in their order; 乒乓球 opens its venue list.
        GridView grid = find(main.findViewById(R.id.vp_category), GridView.class);
        waitUntil("the sport types", () -> grid.getChildCount() == 6);
        assertEquals(Arrays.asList("羽毛球", "篮球", "足球", "乒乓球", "网球", "游泳"), texts(grid, R.id.tv_item));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals("4", ((SportType) started(VenueListActivity.class).getParcelableExtra("sportType")).getCode());

        // Recommended, once the header is dragged up (pull-to-refresh off): a ticket venue opens the ticket screen, a
        // field venue its details; dragged down at the list's top, the header comes back and pull-to-refresh with it.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        View header = main.findViewById(R.id.appbar), refresh = main.findViewById(R.id.refreshLayout);
        waitUntil("the recommended list", () -> texts(list, R.id.venue_name_top).size() >= 2);
        assertTrue(refresh.isEnabled());
        drag(grid, -400);
        assertTrue(header.getTop() < 0);
        assertFalse(refresh.isEnabled());
        int[] listAt = new int[2], refreshAt = new int[2];
        list.getLocationInWindow(listAt);
        refresh.getLocationInWindow(refreshAt);
        View second = list.getChildAt(1);
        assertTrue(listAt[1] + second.getTop() + second.getHeight() / 2 < refreshAt[1] + refresh.getHeight());
        assertEquals(Arrays.asList("羽毛球馆", "恒温泳池"), texts(list, R.id.venue_name_top).subList(0, 2));
        assertEquals("￥25.0", ((TextView) list.getChildAt(1).findViewById(R.id.venue_grade_top)).getText().toString());
        tap(list.getChildAt(1));
        StadiumInfoVO vo = started(StadiumTicketActivity.class).getParcelableExtra("stadium_item_info_vo");
        assertEquals("103", vo.getStadiumItemId());
        assertEquals("2", vo.getStadiumId());
        tap(list.getChildAt(0));
        assertEquals("101", ((StadiumInfoVO) started(StadiumInfoActivity.class).getParcelableExtra("stadium_item_info_vo")).getStadiumItemId());
        drag(list, 200);
        assertEquals(0, header.getTop());
        assertTrue(refresh.isEnabled());

        // A pull on the header that the system cancels (another window takes the touch): the content goes back up.
        View content = ((ViewGroup) refresh).getChildAt(1), root = main.getWindow().getDecorView();
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, action, at[0] + 50, at[1] + 10 + 15 * Math.min(i, 9), 0));
        }
        assertTrue(content.getTop() > 0);
        for (int frame = 0; frame < 2; frame++) {
            idleFor(1000);
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertEquals(0, content.getTop());

        click(main, R.id.search);
        started(SearchStadiumActivity.class);
        click(main, R.id.map);
        started(MapActivity.class);
        click(main, R.id.img_jifen);
        started(QiandaoActivity.class);
        click(main, R.id.img_save);
        started(LoginActivity.class);

        // Another city, chosen from the server's list.
        click(main, R.id.chooseCity);
        Intent choose = started(CityChooseActivity.class);
        Activity chooser = open(choose);
        ListView cities = (ListView) chooser.findViewById(R.id.city_list);
        waitUntil("the cities", () -> cities.getChildCount() == 2);
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), null);
        assertEquals("北京市", city.getText().toString());
        assertEquals("110100", AccountManager.getInstance().getCity().getCode());
    }
}
