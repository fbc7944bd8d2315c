/*
 * Lists stadium items for the sport type passed in the intent, page by page, and lets the user
 * narrow them with three drop-down filters: district, sort order and tag. Each filter tab fills
 * the sliding chooseView panel with option rows from createFilterItem. Tapping an option stores
 * districtCode, sortCode or tagCode, closes the panel and calls pagination.setParams(null);
 * fetchPage reads those codes on every request. chooseEnabled is cleared while the panel animates,
 * which blocks new animations and option taps. Tapping a list item opens the ticket screen or the
 * info screen depending on the item's book mode.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationRefreshLayout;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.util.image.ImageLoader;
import com.selbemex.library.util.image.RoundedCornersTransformation;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.Location;
import com.dallerio.woyaoyundong.model.entity.CityEntity;
import com.dallerio.woyaoyundong.model.entity.DistrictEntity;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.entity.TagLabel;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.trello.rxlifecycle.android.ActivityEvent;
import lit.android.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;

/**
 * 场地列表
 */
public class VenueListActivity extends BaseActivity {

    /**
     * Read from the intent in initArgs; its code goes into every page request and its name becomes
     * the title.
     */
    private SportType sportType;
    /**
     * Districts of the current city; showDistrictOptions reads them again because a fetch may have
     * replaced the stored city.
     */
    private List<DistrictEntity> districts;
    /**
     * Tag options from AccountManager; may be null, which showTagOptions handles.
     */
    private List<TagLabel> tagLabels;
    private PaginationAdapter<ActivityEvent, StadiumItemEntity, Void, BaseViewHolder> pagination;

    @BindView(R.id.choose_view)
    LinearLayout chooseView;
    @BindView(R.id.choose_left)
    LinearLayout chooseLeft;
    @BindView(R.id.choose_right)
    LinearLayout chooseRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.district)
    TextView district;

    @BindView(R.id.district_bg)
    ImageView districtBg;
    @BindView(R.id.sort)
    TextView sort;

    @BindView(R.id.sort_bg)
    ImageView sortbg;
    @BindView(R.id.choose)
    TextView choose;

    @BindView(R.id.choose_bg)
    ImageView chooseBg;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.refreshLayout)
    PaginationRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindColor(R.color.title_background)
    public int  textColor;

    /**
     * Tab last passed to highlightFilter; tapping the panel backdrop highlights it again.
     */
    public TextView selectedTab;
    /**
     * Open filter: 1 district, 2 tag, 3 sort, and 0 before any. showFilter uses it to toggle the
     * panel.
     */
    private int selectedFilter;
    /**
     * Heading for the panel's left column. The tab click sets it before the options are built.
     */
    private String filterTitle;

    /**
     * Filter codes sent with each page request; null means no filter. Picking all districts stores
     * an empty string, while picking all tags or smart sort stores null.
     */
    public String districtCode = null;
    public String tagCode = null;
    public String sortCode = null;

    /**
     * False while the panel animation runs; blocks new animations and option taps.
     */
    public boolean chooseEnabled = true;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_venuelist);
        ButterKnife.bind(this);
        districts = AccountManager.getInstance().getCity().getDistrictVO();
        tagLabels = AccountManager.getInstance().getTagLabels();
         sportType = getIntent().getParcelableExtra("sportType");
        title.setText(sportType.getCodeName());

        if ("woyaoyundong".equals("ledonggangcheng")) {
            findViewById(R.id.ll_district).setVisibility(View.GONE);
            districtCode = AccountManager.getInstance().getCity().getDistrictCode();
        }

    }

    /**
     * Resets all three tabs to gray text and gray arrows, gives the chosen tab the red arrow and
     * textColor, and remembers it as selectedTab.
     */
    public void highlightFilter(TextView tab) {
        district.setTextColor(Color.parseColor("#666666"));
        districtBg.setImageResource(district.equals(tab) ? R.drawable.down_red : R.drawable.down_gray);
        sort.setTextColor(Color.parseColor("#666666"));
        sortbg.setImageResource(sort.equals(tab) ? R.drawable.down_red : R.drawable.down_gray);
        choose.setTextColor(Color.parseColor("#666666"));
        chooseBg.setImageResource(choose.equals(tab) ? R.drawable.down_red : R.drawable.down_gray);
        selectedTab = tab;
        tab.setTextColor(textColor);
    }

    /**
     * Turns a show into a hide when the same filter is tapped while the panel is open. Tapping
     * sort twice first sets selectedFilter to 3; the second tap finds 3 again with the panel
     * visible and slides it up.
     */
    public void showFilter(boolean show, int filter) {
        if (filter == selectedFilter && chooseView.getVisibility() == View.VISIBLE) {
            show = false;
        }

        selectedFilter = filter;
        animateChooseView(show);
    }

    public void animateChooseView(final boolean show) {

        if (!chooseEnabled) {
            return;
        }

        // The panel must be visible for either animation to draw; it is set gone only when a hide
        // finishes.
        chooseView.setVisibility(View.VISIBLE);

        // Showing slides the panel down from one list height above its place to 0, and hiding
        // swaps the ends. With a list 1200 px tall, showing runs -1200 to 0 and hiding runs 0 to
        // -1200.
        float startY = -recyclerview.getHeight();
        float endY = 0.0F;
        if (!show) {
            float tmp = startY;
            startY = endY;
            endY = tmp;
        }
        TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, startY, endY);
        ta.setDuration(400);
        AnimationSet as = new AnimationSet(this, null);
        as.addAnimation(ta);
        chooseView.startAnimation(as);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Cleared when the animation starts and set again when it ends, so taps during the
                // 400 ms slide are ignored.
                chooseEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chooseEnabled = true;

                if (!show) {
                    chooseView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    @Override
    protected void initView() {
        // Location is read once here and captured by both fetchPage and convert.
        final Location location = AccountManager.getInstance().getLocation();

        pagination = new PaginationAdapter<ActivityEvent, StadiumItemEntity, Void, BaseViewHolder>(R.layout.fragment_venue_item_top, VenueListActivity.this, refreshLayout) {
            @Override
            public Observable<Pagination<StadiumItemEntity>> fetchPage(int pageNo, int pageSize, Void unused) {
                // Longitude and latitude are sent as null when the location is not valid. The city
                // code comes from the current city. The three filter codes are read on each call,
                // so later pages use the codes in force at that time.
                return ServiceFactory.getCachedService(StadiumService.class)
                        .getStadiumItems(pageNo, pageSize, sportType.getCode(), 6, location.isValid() ? location.getLon() : null,
                                location.isValid() ? location.getLat() : null, AccountManager.getInstance().getCity().getCode(), districtCode, sortCode, tagCode)
                        .map(new ResultFunc());
            }

            @Override
            protected void convert(BaseViewHolder viewHolder, StadiumItemEntity entity) {
                DecimalFormat df = new DecimalFormat("#####0.0");
                // Distances above 1000 are shown in km with one decimal place, others in m. The
                // distance view is hidden without a valid location, since no position was sent.
                viewHolder.setText(R.id.venue_name_top, entity.getStadiumItemName())
                        .setText(R.id.venue_adr_top, entity.getAddress())
                        .setText(R.id.venue_grade_tops, "￥" + entity.getMinPrice() / 100)
                        .setText(R.id.venue_range_top, entity.getDistance() > 1000 ? df.format(entity.getDistance() / 1000) + " Km"
                                : entity.getDistance() + " m").setVisible(R.id.venue_range_top, location.isValid())
                        .setText(R.id.has_car_top, entity.getTagLabel());

                TextView selfShopView = viewHolder.getView(R.id.self_shop);

                if (entity.isSelfShop()) {
                    selfShopView.setVisibility(View.VISIBLE);
                } else {
                    selfShopView.setVisibility(View.GONE);
                }

                ImageView photoImage = viewHolder.getView(R.id.photo);
                // Loads the first image only when the list is non-null and non-empty and its first
                // URL is non-empty. It uses rounded corners, with the default drawable as
                // placeholder and error image; otherwise the default drawable is loaded directly.
                if (entity.getImageList() != null
                        && entity.getImageList().size() > 0
                        && !TextUtils.isEmpty(entity.getImageList().get(0)
                        .getImageUrl())) {
                    Glide.with(VenueListActivity.this).load(entity.getImageList().get(0).getImageUrl() + "?imageView2/0/w/300/h/200")
                            .transform(new BitmapTransformation[]{new RoundedCornersTransformation(VenueListActivity.this, 5)}).error(R.drawable.default_bg_02).placeholder(R.drawable.default_bg_02).into((ImageView) viewHolder.getView(R.id.photo));
                } else {
                    ImageLoader.load(VenueListActivity.this, R.drawable.default_bg_02, photoImage);
                }
                viewHolder.getView(R.id.venue_grade_top).setVisibility(View.GONE);

            }
        }.bindRecyclerView(recyclerview, new LinearLayoutManager(this));

        recyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                StadiumItemEntity entity = pagination.getItem(position);
                // Book mode 2 opens StadiumTicketActivity and any other mode opens
                // StadiumInfoActivity. Both get the item as a StadiumInfoVO under the key that
                // StadiumTicketActivity reads.
                Intent intent = new Intent(VenueListActivity.this, entity.getBookMode() == 2 ? StadiumTicketActivity.class : StadiumInfoActivity.class);
                intent.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.DEFAULT.getValue());
                intent.putExtra("stadium_item_info_vo", StadiumInfoVO.getVO(entity));
                startActivity(intent);
            }
        });

        // The same call follows every option change in createFilterItem.
        pagination.setParams(null);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.choose_view, R.id.choose, R.id.sort, R.id.district})
    public void onClick(final View view) {
        int filter;
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            // Re-applies the current tab's highlight and hides the panel without changing any
            // code.
            case R.id.choose_view:
                //隐藏筛选菜单
                highlightFilter(selectedTab);
                animateChooseView(false);
                break;
            //特色筛选
            case R.id.choose:
                // Each tab sets filterTitle before building its options, because the options
                // builder reads it for the heading row.
                highlightFilter(choose);
                filterTitle = "特色筛选";
                showTagOptions();
                filter = 2;
                showFilter(true, filter);
                break;
            //排序
            case R.id.sort:
                highlightFilter(sort);
                filterTitle = "排序";
                showSortOptions();
                filter = 3;
                showFilter(true, filter);
                break;
            //行政区
            case R.id.district:
                filterTitle = "行政区";
                //加载数据
                if (!AccountManager.getInstance().hasDistrictList()) {
                    // Without a cached district list, the cities are fetched and the one with the
                    // current city's code replaces the stored city. Options are built only if that
                    // city now has districts.
                    showLoading("正在加载城市数据");
                    ServiceFactory.getCachedService(StadiumService.class)
                            .getCities()
                            .map(new ResultFunc<List<CityEntity>>())
                            .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                            .subscribe(new BaseSubscriber<List<CityEntity>>(false) {

                                @Override
                                protected void onFinally() {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(List<CityEntity> cities) {
                                    CityEntity cityEntity = AccountManager.getInstance().getCity();
                                    for (CityEntity city : cities) {
                                        if (TextUtils.equals(cityEntity.getCode(), city.getCode())) {
                                            AccountManager.getInstance().setCity(city);
                                            break;
                                        }
                                    }
                                    if (AccountManager.getInstance().hasDistrictList()) {
                                        showDistrictOptions();
                                    }
                                }
                            });

                } else {
                    showDistrictOptions();
                }

                // Highlighting and opening happen at once, so while the request is pending the
                // panel still holds its previous rows until onSuccess rebuilds them.
                highlightFilter(district);
                filter = 1;
                showFilter(true, filter);

                break;
        }

    }

    /**
     * Sort rows reuse the type argument as the code: 0 (price ascending) and 1 (price descending)
     * become sortCode, and 2 (smart sort) clears it.
     */
    public void showSortOptions() {

        chooseRight.removeAllViews();
        chooseLeft.removeAllViews();

        //智能排序
        TextView tvItem = createFilterItem("智能排序", "", 2);
        chooseRight.addView(tvItem);


        //降序
        tvItem = createFilterItem("价格(降序)", "", 1);
        chooseRight.addView(tvItem);


        //升序
        tvItem = createFilterItem("价格(升序)", "", 0);
        chooseRight.addView(tvItem);

        //标题
        tvItem = createFilterItem(filterTitle, "", -1);
        chooseLeft.addView(tvItem);

    }

    public void showTagOptions() {

        chooseRight.removeAllViews();
        chooseLeft.removeAllViews();

        //全部选项
        TextView tvItem = createFilterItem("全部", null, 4);
        chooseRight.addView(tvItem);

        // Without tags, only the all option is shown, along with a toast and no heading.
        if (tagLabels == null) {
            showToast("确保你的网络状态，以便加载资源！");
            return;
        }

        int size = tagLabels.size();
        for (int i = 0; i < size; i++) {
            TagLabel vo = tagLabels.get(i);
            tvItem = createFilterItem(vo.getTagLabel(), vo.getTagLabel(), 4);
            chooseRight.addView(tvItem);
        }

        //标题
        tvItem = createFilterItem(filterTitle, "", -1);
        chooseLeft.addView(tvItem);

    }

    public void showDistrictOptions() {

        chooseRight.removeAllViews();
        chooseLeft.removeAllViews();

        //全部选项
        TextView tvItem = createFilterItem("全部", "", 3);
        chooseRight.addView(tvItem);


        // Read again instead of using the field set in initArgs, because the district click may
        // have replaced the stored city.
        districts = AccountManager.getInstance().getCity().getDistrictVO();
        int size = districts.size();
        for (int i = 0; i < size; i++) {
            DistrictEntity vo = districts.get(i);
            tvItem = createFilterItem(vo.getName(), vo.getCode(), 3);
            chooseRight.addView(tvItem);
        }

        //标题
        tvItem = createFilterItem(filterTitle, "", -1);
        chooseLeft.addView(tvItem);

    }

    /**
     * Builds one option row, where type selects what a tap changes: 4 tag, 3 district, 0 or 1 sort
     * code, 2 smart sort. Type -1 is the heading, which is centered, has no selector background
     * and changes nothing.
     */
    public TextView createFilterItem(final String text, final String tag, final int type) {
        TextView tvItem = new TextView(this);
        tvItem.setText(text);
        tvItem.setTextSize(15);
        if(type != -1) {
            tvItem.setBackgroundResource(R.drawable.item_selector);
            tvItem.setPadding(40, 40, 0, 40);
        }else{
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setPadding(0, 40, 0, 40);
        }
        tvItem.setTag(tag);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the panel animates.
                if (!chooseEnabled) {
                    return;
                }
                boolean changed = true;

                //特色筛选
                if (type == 4) {
                    tagCode = tag;

                    choose.setText(text);

                    //行政区筛选
                } else if (type == 3) {
                    districtCode = tag;

                    district.setText(text);

                    //排序
                } else if (type == 0 || type == 1) {
                    sort.setText(text);
                    sortCode = String.valueOf(type);
                } else if (type == 2) {
                    sort.setText(text);
                    sortCode = null;
                } else {
                    changed = false;
                }

                // Only a real option hides the panel and reloads; the heading row leaves
                // everything as it is.
                if (changed) {
                    animateChooseView(false);
                    pagination.setParams(null);
                }

            }
        });

        return tvItem;
    }

}
