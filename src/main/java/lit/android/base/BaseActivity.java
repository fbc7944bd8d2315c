/*
 * Base for activities that runs setup hooks in a fixed order on creation, reports page start and
 * end to TCAgent under pageName, and on destroy trims Glide's memory cache and drops any EventBus
 * registration.
 */
package lit.android.base;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;
import com.dallerio.kpaop.R;
import com.selbemex.library.rx.lifecycle.RxActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lit.android.view.refresh.XListView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends RxActivity {

    /**
     * Label sent with each page start and end; set it before onResume runs, or the page is
     * reported under the empty default.
     */
    public String pageName = "";

    protected void initArgs(Bundle b) {
    }

    /**
     * Stops both the pull-to-refresh and load-more indicators, then stamps the header with the
     * current time as month-day hour:minute.
     */
    public void finishRefresh(XListView listView) {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    public int getLoadingType() {
        return R.drawable.icon_toast;
    }

    public int getTitleBarColor() {
        return getResources().getColor(R.color.title_background);
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hooks run as arguments, then views, then listeners, so listeners can rely on views
        // already built; initArgs receives the saved state, which is null on a first launch.
        initArgs(savedInstanceState);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.with(this).onLowMemory();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, pageName); // 统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, pageName);// 统计
    }

}
