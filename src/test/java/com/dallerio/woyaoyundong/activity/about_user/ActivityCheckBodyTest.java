/*
 * Robolectric tests for the body-check report screen, which is opened from tab 3 of the main
 * screen. The mobile number used to log in decides what the screen gets: "13800000001" has a full
 * report and "13800000002" has none. The first test reads each of the four pager tabs, opens the
 * prescription image full-screen and then opens the share popup. The second test checks that the
 * no-data dialog closes the screen. The third test starts the full-screen image screen directly
 * with a URL that fails to load.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import static com.dallerio.woyaoyundong.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.bean.TizhiBean;
import com.dallerio.woyaoyundong.fragment.SportShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckBodyTest {

    /**
     * Resets the backend, logs in with the fixed password and taps the check_body row on tab 3. It
     * then opens the report screen from the intent that tap actually started.
     */
    private static ActivityCheckBody openFromMeTab(String mobile) {
        freshBackend();
        login(mobile, "123456");
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        click(main, R.id.check_body);
        Intent started = nextStarted();
        // Checks that the tap started the report screen, so the open call below builds the
        // intended activity rather than whatever was started.
        assertEquals(ActivityCheckBody.class.getName(), started.getComponent().getClassName());
        return open(started);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView, parents before
     * children. This finds a dialog's message without knowing its view id. A view that is neither
     * a TextView nor a ViewGroup adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Keeps the beans' order, so comparing against a list literal also checks the order of the
     * score lists.
     */
    private static List<String> ids(List<TizhiBean> beans) {
        List<String> ids = new ArrayList<>();
        for (TizhiBean bean : beans) ids.add(bean.getId());
        return ids;
    }

    @Test
    public void reportFromTheMeTab_fourTabsPrescriptionImageAndShare() {
        ActivityCheckBody screen = openFromMeTab("13800000001");
        View tizhi = screen.tizhiFragment.getView();
        // The report arrives asynchronously. Every assertion below reads views filled from it, so
        // they wait on the total score first.
        waitUntil("the report", () -> text(tizhi, R.id.tv_number).equals("78"));
        assertEquals("2024-05-20", text(tizhi, R.id.day));
        // Scores up to 2 are warnings; the weight row joins the height row, so 4 items of 5 points.
        assertEquals(List.of("flex", "vital"), ids(screen.lowScoreBeans));
        assertEquals(List.of("grip", "tall"), ids(screen.highScoreBeans));
        assertTrue(text(tizhi, R.id.descripet).contains("您的综合评分为78分（满分20分，分4个项目"));
        ListView rows = (ListView) tizhi.findViewById(R.id.recyleView);
        // Position 0 is the summary header read next, and position 5 is the height row read after
        // it.
        assertEquals(6, rows.getAdapter().getCount());
        View header = rows.getAdapter().getView(0, null, rows);
        assertEquals("共检测4项，其中2项健康警告指标", text(header, R.id.tv_descrip));
        View height = rows.getAdapter().getView(5, null, rows);
        assertEquals("175cm/69kg", text(height, R.id.tv_fei_number));

        // Tapping a tab label moves the pager: xueya is index 1, chengfen is 2 and chufang is 3.
        // Each fragment's view is read after its switch.
        click(screen, R.id.tv_xueya);
        assertEquals(1, screen.mViewpager.getCurrentItem());
        View xueya = screen.xueYaFragment.getView();
        assertEquals("78/118", text(xueya, R.id.number_1));
        assertEquals("72", text(xueya, R.id.number_2));
        assertEquals("次/分", text(xueya, R.id.tv_number_t2));

        click(screen, R.id.tv_chengfen);
        assertEquals(2, screen.mViewpager.getCurrentItem());
        assertTrue(text(screen.xueChengFenFragment.getView(), R.id.descrip).startsWith("您的BMI指数偏大"));

        click(screen, R.id.tv_chufang);
        assertEquals(3, screen.mViewpager.getCurrentItem());
        ImageView prescription = (ImageView) screen.chufangFragment.getView().findViewById(R.id.iv_show);
        // The prescription picture loads separately from the report data, so the test waits for
        // its drawable.
        waitUntil("the prescription image", () -> prescription.getDrawable() != null);

        // The click in the blood-pressure fragment starts the full-screen screen with the
        // prescription image's URL as its "url" extra.
        xueya.findViewById(R.id.descrip).performClick();
        Intent show = nextStarted();
        assertTrue(show.getStringExtra("url").endsWith("/files/rx-10001.png"));
        SportShowActivity full = open(show);
        ImageView image = (ImageView) full.findViewById(R.id.iv_show);
        waitUntil("the full-screen image", () -> image.getDrawable() != null);
        click(full, R.id.back);
        assertTrue(full.isFinishing());

        click(screen, R.id.tv_share);
        // The share button opens a PopupWindow, which is found through the application's shadow
        // rather than through the activity's views.
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void userWithoutDataGetsTheDialogThatClosesTheScreen() {
        ActivityCheckBody screen = openFromMeTab("13800000002");
        // The dialog appears only after the empty answer arrives, so the test waits until the
        // latest dialog is the support AlertDialog.
        waitUntil("the no-data dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("抱歉，您还没有录入体测数据。请至我要运动指定场所进行体质测量，稍后查看~"));
        // With no data, neither score list receives any bean.
        assertTrue(screen.lowScoreBeans.isEmpty() && screen.highScoreBeans.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullScreenImageThatFailsToLoad_closesTheLoading() {
        freshBackend();
        // No login is needed here. The URL's /files/none path makes the image load fail.
        SportShowActivity full = open(new Intent(app(), SportShowActivity.class).putExtra("url", "http://file.primary.example/files/none"));
        // A failed load must still hide the loading indicator, and the image view must stay
        // without a drawable.
        waitUntil("the failed load to close the loading", () -> !full.isLoadingShowing());
        assertNull(((ImageView) full.findViewById(R.id.iv_show)).getDrawable());
    }
}
