/*
 * Booking screen for one stadium item: the user picks a date tab, sees the bookable resources for
 * that date and chooses up to a set number of them for one order. The dates arrive as a sticky
 * ChooseDay event and the stadium item as an intent extra; selecting a tab stores the date and
 * reloads resources from the server. Taps on resources go to a ShoppingCartPresenter, whose
 * callbacks either warn about the limit or hand over a finished order. That order is stamped with
 * stadium ids, posted as a sticky event and opened in the order-confirm screen. A successful
 * return from that screen triggers a reload on the next resume.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.DateUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_order.OrderSureActivity;
import com.dallerio.woyaoyundong.api.ResourceTransferService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.account.callback.ActionCallbacks;
import com.dallerio.woyaoyundong.model.account.callback.Dispatcher;
import com.dallerio.woyaoyundong.model.cart.presenter.ShoppingCartPresenter;
import com.dallerio.woyaoyundong.model.bean.ChooseDay;
import com.dallerio.woyaoyundong.model.bean.StadiumItemInfo;
import com.dallerio.woyaoyundong.model.bean.StadiumResource;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.ResourcesBlockView;
import com.dallerio.woyaoyundong.view.StadiumResourcesShoppingCartView;
import com.dallerio.woyaoyundong.view.StadiumResourcesView;

import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StadiumFieldResourceActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.resources_view)
    StadiumResourcesView resourcesView;
    @BindView(R.id.shopping_cart)
    StadiumResourcesShoppingCartView shoppingCartView;
    StadiumInfoVO stadiumInfo;
    /** 最多选择的场地数量 */
    private int maxResourcesPerOrder = 4;
    private Dispatcher<ResourcesBlockView, CreateStadiumResourceOrder> resourceSelector;
    private List<StadiumItemInfo.AllowBookingNoBean> allowBookingList;
    /**
     * Date string of the current tab; seeded from the ChooseDay event and replaced on each tab
     * selection.
     */
    private String selectedDate;
    /**
     * Set by a successful order result and consumed in onResume.
     */
    boolean needRefresh;

    private void goToOrderSure(CreateStadiumResourceOrder order) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // Each detail receives this screen's item and stadium ids before the order is posted
            // sticky, so a subscriber that registers later still receives it.
            for (CreateStadiumResourceOrder.OrderDetailFieldBean orderItem : order.getOrderDetailField()
            ) {
                orderItem.setStadiumItemId(stadiumInfo.getStadiumItemId());
                orderItem.setStadiumId(stadiumInfo.getStadiumId());
            }
            EventBus.getDefault().postSticky(order);
            Intent intent = new Intent(StadiumFieldResourceActivity.this, OrderSureActivity.class);
            intent.putExtra("stadium_item_info_vo", stadiumInfo);
            // Request code 10000 is matched in onActivityResult.
            startActivityForResult(intent, 10000);
        } else {
            openActivity(LoginActivity.class);
        }
    }

    private void onResourceSelected(ResourcesBlockView resource) {
        resourceSelector.offer(resource);
    }

    private void setupDateTabs(List<StadiumItemInfo.AllowBookingNoBean> allowBookingList) {
        // The listener is attached before tabs are added, so adding the preselected tab already
        // fires onTabSelected and starts the first load.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedDate = allowBookingList.get(tab.getPosition()).getDate();
                refreshResources();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        int selectedIndex = 0;
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < allowBookingList.size(); i++) {

            StadiumItemInfo.AllowBookingNoBean allowBooking = allowBookingList.get(i);
            View view = inflater.inflate(R.layout.layout_stadium_date_sel, null);
            TextView date = view.findViewById(R.id.tv_date);
            TextView num = view.findViewById(R.id.tv_num);
            // The label is characters 5 to 9 of the date string followed by its weekday; a date
            // string shorter than ten characters throws.
            date.setText(allowBooking.getDate().substring(5, 10) + " " + DateUtil.getWeekDay(allowBooking.getDate()));
            num.setText("剩余" + allowBooking.getCount());
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(view);
            // Only the tab whose date equals selectedDate is added as selected; its index is
            // remembered for the delayed selection below.
            if (TextUtils.equals(allowBooking.getDate(), selectedDate)) {
                selectedIndex = i;
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }

        }
        // The lambda needs an effectively final copy of the index.
        int tabIndex = selectedIndex;
        // Selects again after layout. If that tab is already selected this is a reselect, which
        // does nothing; if no date matched, tab 0 becomes selected and its date loads; with no
        // tabs, getTabAt returns null and nothing happens. Example: dates A, B, C with
        // selectedDate B load B once when added, and the delayed call on index 1 changes nothing.
        tabLayout.postDelayed(() -> selectTab(tabIndex), 100);
    }

    private void selectTab(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    private void refreshResources() {
        // The selection and the drawn resources are cleared before loading, so picks from another
        // date never reach an order.
        resourceSelector.reset();
        resourcesView.clearViews();
        if (!TextUtils.isEmpty(selectedDate))
            loadResources();
        else
            showToast("非法参数");
    }

    private void loadResources() {
        showDefaultLoading();
        ServiceFactory.getCachedService(ResourceTransferService.class)
                .getTransferResources(stadiumInfo.getStadiumItemId(), selectedDate)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<List<StadiumResource>>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<StadiumResource> resources) {
                        resourcesView.setResources(resources);
                    }
                });
    }

    private void showMaxResourceWarning() {
        showToast("同一订单最多不能超过" + maxResourcesPerOrder + "个场地哦！");
    }

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_stadium_resource);
        ButterKnife.bind(this);
        EventBus.getDefault().register(StadiumFieldResourceActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getChooseDay(ChooseDay chooseDay) {
        allowBookingList = chooseDay.allowBookingNoBeanList;
        // selectIndex must be a valid position in the list; an empty or missing list closes the
        // screen.
        if (allowBookingList != null && !allowBookingList.isEmpty()) {
            selectedDate = allowBookingList.get(chooseDay.selectIndex).getDate();
        } else {
            finish();
            Toaster.showToast("无可预订场地");
        }

    }

    @Override
    protected void initView() {
        stadiumInfo = getIntent().getParcelableExtra("stadium_item_info_vo");
        // Without an item id there is nothing to load, so the screen closes before any views are
        // wired.
        if (stadiumInfo == null || TextUtils.isEmpty(stadiumInfo.getStadiumItemId())) {
            finish();
            return;
        }
        title.setText(stadiumInfo.getStadiumItemName());
        resourceSelector = new ShoppingCartPresenter(shoppingCartView, maxResourcesPerOrder);
        resourcesView.setOnResourceSelectListener(this::onResourceSelected);
        // Only the last two callbacks are set: going over the limit shows the warning, and a
        // completed order goes to goToOrderSure.
        resourceSelector.addListener(new ActionCallbacks<ResourcesBlockView, CreateStadiumResourceOrder>(
                null,
                null,
                null,
                null,
                this::showMaxResourceWarning,
                this::goToOrderSure
        ));
        // If no ChooseDay has filled the list, it stays empty, so no tabs are added and nothing
        // loads.
        if (allowBookingList == null) {
            allowBookingList = new ArrayList<>();
        }
        setupDateTabs(allowBookingList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload waits for onResume rather than running here.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    @OnClick(R.id.back)
    void onClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshResources();
            needRefresh = false;
        }
    }

}
