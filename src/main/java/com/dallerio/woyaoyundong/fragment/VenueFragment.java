/*
 * Drives the venue home screen: a banner of recommended ads, a paged grid of sport categories and
 * a paginated list of recommended venues, plus entries to search, map, sign-in, favourites and
 * city choice. initData reads the stored location and city, starts location updates, then loads
 * ads, sport types and the venue list in that order. Ads and sport types are first shown from
 * local copies (shared preferences and AccountManager), then replaced when the network answers,
 * and each network answer is written back. The PaginationAdapter created in setupVenueList is
 * reused when the city changes, and resetting its params restarts paging.
 */
package com.dallerio.woyaoyundong.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationRefreshLayout;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.JsonUtil;
import com.selbemex.library.util.ScreenUtil;
import com.selbemex.library.util.PrefsUtil;
import com.selbemex.library.util.image.ImageLoader;
import com.selbemex.library.util.image.RoundedCornersTransformation;
import com.tendcloud.tenddata.TCAgent;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.CityChooseActivity;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.activity.MapActivity;
import com.dallerio.woyaoyundong.activity.MySaveActivity;
import com.dallerio.woyaoyundong.activity.QiandaoActivity;
import com.dallerio.woyaoyundong.activity.RecommendActivity;
import com.dallerio.woyaoyundong.activity.SearchStadiumActivity;
import com.dallerio.woyaoyundong.activity.StadiumInfoActivity;
import com.dallerio.woyaoyundong.activity.StadiumTicketActivity;
import com.dallerio.woyaoyundong.activity.VenueListActivity;
import com.dallerio.woyaoyundong.api.MiscService;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.Location;
import com.dallerio.woyaoyundong.model.bean.RecommendAd;
import com.dallerio.woyaoyundong.model.bean.RecommendData;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.dallerio.woyaoyundong.util.LocationHelper;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.GridViewPager;
import com.dallerio.woyaoyundong.view.autoscrollviewpager.WithPointViewPager;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lit.android.base.BaseFragment;
import rx.Observable;

public class VenueFragment extends BaseFragment {

    /**
     * Preference key under which the latest ad list is stored as JSON, so the banner can be filled
     * before the network responds.
     */
    private static final String RECOMMEND_AD = "recommend_ad";

    @BindView(R.id.vp_category)
    GridViewPager vpCategory;
    @BindView(R.id.vp_image)
    WithPointViewPager withViewPager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.map)
    ImageView map;
    @BindView(R.id.chooseCity)
    LinearLayout chooseCity;
    @BindView(R.id.change_city)
    TextView changeCity;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refreshLayout)
    PaginationRefreshLayout refreshLayout;
    @BindView(R.id.img_jifen)
    ImageView imgJifen;
    @BindView(R.id.img_save)
    ImageView imgSave;
    @BindColor(R.color.home_search_text)
    int textColor;


    /**
     * Request code passed to CityChooseActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHANGE_CITY = 0x71;

    /**
     * Created in setupVenueList; onActivityResult calls it, so it must not run before initData has
     * built the list.
     */
    private PaginationAdapter<FragmentEvent, RecommendData, Void, BaseViewHolder> pagination;

    /**
     * Filled from the stored JSON or the network; the banner click handler reads this field at
     * click time, so a newer list changes which ad a position opens.
     */
    List<RecommendAd> recommendAds;

    private List<SportType> sportTypes;
    Location location;
    private LocationHelper locationHelper;

    /**
     * Sent to the ad endpoint, while stadiumUserType goes to the recommendation endpoint; initData
     * may replace both before any request is made.
     */
    String adUserType = "ANDROID_USER";
    String stadiumUserType = "ANDROID_USER";//安卓正常用户


    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_venue, null);
        if ("woyaoyundong".equals("ledonggangcheng")) {
            view.findViewById(R.id.iv_change_city_arrow).setVisibility(View.GONE);
        }
        // The spacer view is inserted at index 0 before ButterKnife binds, and casting the root to
        // ViewGroup requires the layout root to be a container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4以上（包含4.4），需要加上状态栏高度
            View statusBar = new View(getActivity());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ScreenUtil.getStatusBarHeight(getActivity())
            );
            statusBar.setLayoutParams(layoutParams);
            statusBar.setBackgroundColor(getResources().getColor(R.color.venue_search_background));
            ((ViewGroup) view).addView(statusBar, 0);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        if ("woyaoyundong".equals("ledonggangcheng")) {
            adUserType = "ANDROID_ZJG_USER";
            stadiumUserType = "ZJG_USER";
        }
        location = AccountManager.getInstance().getLocation();
        // Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded; any
        // collapse gives a negative offset and disables it, so a downward swipe expands the header
        // first.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // Assumes AccountManager always has a current city; a null city would throw here.
        changeCity.setText(AccountManager.getInstance().getCity().getName());

        startLocation();
        loadRecommendAds();
        loadSportTypes();
        // setupVenueList runs last and ends with setParams(null), which starts the first page
        // load.
        setupVenueList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting the params restarts paging from the first page for the newly chosen city.
        if (requestCode == REQUEST_CODE_CHANGE_CITY && resultCode == Activity.RESULT_OK) {
            changeCity.setText(AccountManager.getInstance().getCity().getName());
            pagination.setParams(null);
        }
    }

    @OnClick(value = {R.id.search, R.id.map, R.id.chooseCity, R.id.img_jifen, R.id.img_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                openActivity(SearchStadiumActivity.class);
                break;
            case R.id.map:
                // The three location permissions are requested together, and RxPermissions emits a
                // single Boolean that is true only when all of them are granted.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(
                        this::onLocationPermission,
                        VenueFragment::onPermissionError
                );
                break;
            case R.id.img_jifen:
                openActivity(QiandaoActivity.class);
                break;
            case R.id.img_save:
                // A signed-out user is sent to the login screen instead of the favourites screen.
                openActivity((!AppInfoInvoker.instance.isLoggedIn() ? LoginActivity.class : MySaveActivity.class));
                break;
            case R.id.chooseCity:
                if ("woyaoyundong".equals("ledonggangcheng"))
                    return;
                Intent intent = new Intent(getActivity(), CityChooseActivity.class);
                // The chosen city comes back through onActivityResult with
                // REQUEST_CODE_CHANGE_CITY.
                startActivityForResult(intent, REQUEST_CODE_CHANGE_CITY);
                break;
        }
    }

    private void onLocationPermission(Boolean granted) {
        if (granted)
            openActivity(MapActivity.class);
        else
            Toaster.showToast("您未授予定位权限，请在设置中打开授权");
    }

    /**
     * Passing an error handler keeps RxJava from raising OnErrorNotImplementedException when the
     * permission request fails; the error itself is ignored.
     */
    private static void onPermissionError(Throwable throwable) {
    }

    /**
     * Draws the grid at once from the sport types stored in AccountManager, then fetches page 1
     * from the network. The result is sorted by order number, stored back and used to redraw the
     * grid. Timeouts are retried only while the fragment's lifecycle allows it.
     */
    private void loadSportTypes() {
        sportTypes = AccountManager.getInstance().getSportTypes();
        setupCategoryGrid();
        indicator.setViewPager(vpCategory);
        indicator.setPageColor(getResources().getColor(R.color.backgroun_ui));
        indicator.setFillColor(getResources().getColor(R.color.org));
        ServiceFactory.getCachedService(MiscService.class).getSportTypes(1)
                .map(new ResultFunc<>())
                .map(VenueFragment::sortPaginationData)
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<List<SportType>>() {
                    @Override
                    public void onSuccess(List<SportType> sportTypeList) {
                        sportTypes = sportTypeList;
                        AccountManager.getInstance().setSportTypes(sportTypes);
                        setupCategoryGrid();
                    }
                });
    }

    /**
     * Subtraction gives a negative value when t1 sorts first, so order numbers 3 and 5 give -2 and
     * the list ascends. It relies on order numbers small enough that the difference does not
     * overflow int.
     */
    private static int compareOrderNo(SportType t1, SportType t2) {
        return t1.getOrderNo() - t2.getOrderNo();
    }

    /**
     * Sorts the Pagination's own list in place and returns that same list, not a copy.
     */
    private static List<SportType> sortPaginationData(Pagination<SportType> pagination) {
        List<SportType> list = pagination.getDataList();
        Collections.sort(list, (t1, t2) -> compareOrderNo(t1, t2));
        return list;
    }

    private void setupVenueList() {
        pagination = new PaginationAdapter<FragmentEvent, RecommendData, Void, BaseViewHolder>(R.layout.fragment_venue_item_top, this, refreshLayout) {
            @Override
            public Observable<Pagination<RecommendData>> fetchPage(int pageIndex, int pageSize, Void params) {
                return ServiceFactory.getCachedService(StadiumService.class)
                        .getRecommendData(pageIndex, pageSize, stadiumUserType)
                        .map(new ResultFunc<>());
            }

            @Override
            protected void convert(BaseViewHolder holder, RecommendData recommendData) {
                // Prices are divided by 100 before display, so a nowPrice of 2550 shows as ￥25.5.
                double nowPrice = recommendData.getNowPrice();
                double oldPrice = recommendData.getOldPrice();
                holder.setText(R.id.venue_name_top, recommendData.getStadiumItemName())
                        .setText(R.id.venue_grade_top, "￥" + nowPrice / 100)
                        .setText(R.id.venue_grade_tops, "￥" + oldPrice / 100)
                        .setVisible(R.id.has_car_top, false)
                        .setVisible(R.id.has_sale_top, false)
                        .setVisible(R.id.has_lend_top, false);
                TextView tv = holder.getView(R.id.venue_grade_tops);
                tv.setTextColor(Color.GRAY);
                // setFlags replaces the paint's whole flag set with strike-through alone; colour
                // and flags are set on every bind because holders are recycled.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                TextView selfshop = holder.getView(R.id.self_shop);
                // Both branches set visibility because a recycled holder may still show the
                // previous row's state.
                if (recommendData.isSelfShop()) {
                    selfshop.setVisibility(View.VISIBLE);
                } else {
                    selfshop.setVisibility(View.GONE);
                }


                ImageView photo = holder.getView(R.id.photo);

                // The first image is used only when the list exists, is not empty and its first
                // URL is non-empty; otherwise the default drawable is loaded, so a recycled row
                // never keeps an old photo.
                if (recommendData.getImageUrlList() != null && recommendData.getImageUrlList().size() > 0 && !TextUtils.isEmpty(recommendData.getImageUrlList().get(0).getImageUrl())) {

                    Glide.with(getActivity()).load(recommendData.getImageUrlList().get(0).getImageUrl() + "?imageView2/0/w/300/h/200")
                            .transform(new RoundedCornersTransformation(getActivity(), 3)).error(R.drawable.default_bg_02)
                            .placeholder(R.drawable.default_bg_02).into((ImageView) holder.getView(R.id.photo));
                } else {
                    ImageLoader.load(getActivity(), R.drawable.default_bg_02, photo);
                }
            }
        }.bindRecyclerView(recyclerview, new LinearLayoutManager(getActivity()));


        pagination.openLoadAnimation(3);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the pagination adapter by position; a bookMode of 2 opens
                // the ticket screen and any other value opens the stadium info screen.
                RecommendData recommendData = pagination.getItem(position);
                Intent intent = new Intent(getActivity(), recommendData.getBookMode() == 2 ? StadiumTicketActivity.class : StadiumInfoActivity.class);
                intent.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.DEFAULT.getValue());
                StadiumInfoVO vo = StadiumInfoVO.getVO()
                        .setStadiumId(recommendData.getStadiumId())
                        .setStadiumItemId(recommendData.getStadiumItemId())
                        .setStadiumItemName(recommendData.getStadiumItemName())
                        .setSportTypeCode(recommendData.getSportTypeCode())
                        .setSportType(recommendData.getSportType());
                intent.putExtra("stadium_item_info_vo", vo);
                startActivity(intent);

            }
        });
        // Params are Void, so null is the only value; setting it triggers loading from the first
        // page.
        pagination.setParams(null);
    }

    private void setupCategoryGrid() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Rebuilt whenever sportTypes changes, once from the stored types and again after the
        // network sort, so the adapter always wraps the current list.
        vpCategory.setGridViewPageAdapter(new GridViewPager.GridPagerAdapter<SportType>(getActivity(), sportTypes, 2, 4) {
            @Override
            public View getItemView(int row, int column, View convertView, ViewGroup parent, SportType sportType) {
                View view = inflater.inflate(R.layout.layout_category_item, null);
                TextView sportName = view.findViewById(R.id.tv_item);
                Glide.with(getActivity()).load(sportType.getIcon())
                        .transform(new RoundedCornersTransformation(getActivity(), 5))
                        .placeholder(R.mipmap.qita)
                        .error(R.mipmap.qita)
                        .into((ImageView) view.findViewById(R.id.iv_item));
                sportName.setText(sportType.getCodeName());
                return view;
            }

            @Override
            public void onItemClick(int position, SportType sportType) {
                // Tracking reads sportTypes by the same position, so the field must still hold the
                // list the grid was built from.
                trackSportClick(position);
                Intent intent = new Intent(getActivity(), VenueListActivity.class);
                intent.putExtra("sportType", sportType);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the stored ad JSON first when there is any, then requests fresh ads. On success it
     * stores the new list as JSON, stops the refresh spinner and rebuilds the banner. With no
     * stored JSON, the banner stays empty until the request succeeds.
     */
    private void loadRecommendAds() {


        String recommendAdJson = PrefsUtil.getValue(getActivity(), RECOMMEND_AD, "");
        if (!TextUtils.isEmpty(recommendAdJson)) {
            recommendAds = JsonUtil.listFromJson(recommendAdJson, RecommendAd.class);
            setupBanner();
        }
        ServiceFactory.getCachedService(MiscService.class).getRecommendAds(adUserType)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<List<RecommendAd>>() {
                    @Override
                    public void onSuccess(List<RecommendAd> recommendAdList) {
                        recommendAds = recommendAdList;
                        PrefsUtil.putValue(AuthConfig.context, RECOMMEND_AD, JsonUtil.toJson(recommendAdList));
                        refreshLayout.setRefreshing(false);
                        setupBanner();
                    }
                });
    }

    /**
     * Requires recommendAds to be non-null. Each picture URL gets a resize query suffix, and the
     * paths keep the list's order, so a banner position indexes straight into recommendAds.
     */
    private void setupBanner() {
        List<String> paths = new ArrayList<>();
        for (RecommendAd ad :
                recommendAds) {
            paths.add(ad.getPictureUrl() + "?imageView2/0/w/600/h/400");
        }
        withViewPager.setPaths(paths);
        withViewPager.setOnPagerClickListener(new WithPointViewPager.OnPagerClickListener() {
            @Override
            public void onPagerClick(int position) {
                // Ads without a link URL are not clickable; the others open RecommendActivity with
                // the URL wrapped in a bundle under "push_bundle".
                if (TextUtils.isEmpty(recommendAds.get(position).getLinkUrl())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", recommendAds.get(position).getLinkUrl());
                Intent intent = new Intent(getActivity(), RecommendActivity.class);
                intent.putExtra("push_bundle", bundle);
                startActivity(intent);
            }
        });
    }

    private void startLocation() {
        locationHelper = new LocationHelper(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double longitude, double latitude) {
                // The callback passes longitude first, while Location takes latitude first, so the
                // arguments are swapped on purpose; each fix also replaces the location stored in
                // AccountManager.
                location = new Location(String.valueOf(latitude), String.valueOf(longitude));
                AccountManager.getInstance().setLocation(location);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner's auto-scroll and the location updates with the view, since both
        // callbacks touch views or fields of this fragment.
        withViewPager.stopAutoScroll();
        if (locationHelper != null)
            locationHelper.stopLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // TalkingData page sessions are paired with onResume, and the banner scrolls only while
        // the fragment is resumed.
        TCAgent.onPause(getActivity());
        withViewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(getActivity());
        withViewPager.startAutoScroll();
    }

    /**
     * Sends a click event whose label is the sport's code name, with an empty parameter map.
     */
    public void trackSportClick(int position) {
        HashMap params = new HashMap();
        TCAgent.onEvent(getActivity(), "运动项目点击次数", sportTypes.get(position).getCodeName(), params);
    }

}
