/*
 * Shows the details of one venue item and starts booking, route, map, call and favourite actions
 * from it. initView reads a StadiumInfoVO from the intent, fetches the item's info from
 * StadiumService, and stores the result in stadiumItemInfo. From that info, bindStadiumInfo fills
 * the header and buildTimeSlots builds one row per bookable day. Until that request succeeds
 * stadiumItemInfo is null, so the click handlers either check it or depend on it being loaded.
 * Booking hands the chosen day to StadiumFieldResourceActivity through a sticky EventBus event,
 * and the VO goes in the intent.
 */
package com.dallerio.woyaoyundong.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.DateUtil;
import com.selbemex.library.util.JsonUtil;
import com.selbemex.library.util.image.ImageLoader;
import com.selbemex.library.util.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tendcloud.tenddata.TCAgent;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.model.bean.ChooseDay;
import com.dallerio.woyaoyundong.model.bean.StadiumItemInfo;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.dallerio.woyaoyundong.util.EventTracker;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.MarqueeText;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;
import lit.android.net.HttpRunnable_PopLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * StadiumInfoActivity.java
 * 场馆详情
 */

public class StadiumInfoActivity extends BaseActivity {
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.tv_title) MarqueeText tvTitle;
    @BindView(R.id.map) ImageView map;

    @BindView(R.id.topimage) ImageView topimage;
    @BindView(R.id.adr) TextView adr;
    @BindView(R.id.toWay) LinearLayout toWay;
    @BindView(R.id.tv_notify) TextView tvNotify;
    @BindView(R.id.venue_item) LinearLayout venueItem;
    @BindView(R.id.all) TextView all;
    /**
     * Rows for days after the fourth, hidden when built. The "全部场次"/"收起" toggle shows or hides all
     * of them together.
     */
    List<View> hiddenViews = new ArrayList<>();
    /**
     * Index of the first day whose remaining count is non-zero, or -1 until one is found. The
     * reserve button books this index, and -1 makes bookSlot show its "no bookable slots" toast.
     */
    int selectedIndex = -1;
    int maxShown = 10;

    @BindView(R.id.scrollView) HorizontalScrollView scrollView;
    @BindView(R.id.venue_num) TextView venueNum;
    @BindView(R.id.venue_quality) TextView venueQuality;
    @BindView(R.id.venue_light) TextView venueLight;
    @BindView(R.id.venue_height) TextView venueHeight;
    @BindView(R.id.imgsave) ImageView imgsave;
    @BindView(R.id.reserve) TextView reserve;
    @BindView(R.id.tocar) TextView tocar;

    /**
     * Number shown in the call dialog. A tap on the phone button overwrites it with the venue's
     * bookphone when that is non-empty.
     */
    private String phoneNumber = "4000000000";
    /**
     * Null until the detail request succeeds. A successful favourite add or cancel replaces it
     * with the parsed response.
     */
    StadiumItemInfo stadiumItemInfo;
    /**
     * The VO from the intent. Its id keys the detail and favourite requests, and bookSlot fills
     * its name, address and sport fields before passing it on.
     */
    StadiumInfoVO stadiumInfo;

    @Override
    protected void initArgs(Bundle data) {
        // The layout must be set before ButterKnife.bind, because binding looks its views up by id
        // in the content view.
        setContentView(R.layout.activity_venueinfo);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        StadiumInfoVO intentVo = getIntent().getParcelableExtra("stadium_item_info_vo");
        // A missing VO or item id closes the screen, and the return stops the request from being
        // made with no id.
        if (intentVo == null || TextUtils.isEmpty(intentVo.getStadiumItemId())) {
            finish();
            return;
        }
        showDefaultLoading();
        stadiumInfo = intentVo;
        int way = getIntent().getIntExtra("enter_stadium_info_way", EnterStadiumInfoWay.DEFAULT.getValue());
        EventTracker.trackEvent("进入场馆详情方式", EnterStadiumInfoWay.getText(way), this);
        // The map button is hidden when the arrival way equals MAP. The request below uses
        // getStadiumItemInfo for logged-in users and getStadiumItemDetail otherwise, both keyed by
        // the item id. Each response passes through ResultFunc, the lifecycle-bound timeout retry
        // and the coordinate copy before it reaches the subscriber.
        map.setVisibility(way == EnterStadiumInfoWay.MAP.getValue() ? View.GONE : View.VISIBLE);
        (AppInfoInvoker.instance.isLoggedIn() ?
                ServiceFactory.getCachedService(StadiumService.class).getStadiumItemInfo(intentVo.getStadiumItemId()) :
                ServiceFactory.getCachedService(StadiumService.class).getStadiumItemDetail(intentVo.getStadiumItemId()))
                .map(new ResultFunc())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .map(new Func1<StadiumItemInfo, StadiumItemInfo>() {
                    @Override
                    public StadiumItemInfo call(StadiumItemInfo info) {
                        // copy the stadium's coordinates onto the item for the map screen
                        try {
                            // If the item or the stadium is null, the exception is caught and info
                            // is returned without coordinates.
                            StadiumItemEntity stadiumItem = info.getStadiumItem();
                            stadiumItem.setLatitude(info.getStadium().getLatitude());
                            stadiumItem.setLongitude(info.getStadium().getLongitude());
                            info.setStadiumItem(stadiumItem);
                        } catch (Exception e) {
                        }
                        return info;
                    }
                })
                .subscribe(new BaseSubscriber<StadiumItemInfo>() {
                    @Override
                    protected void onFinally() {
                        // Ends the loading indicator started by showDefaultLoading before the
                        // request.
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(StadiumItemInfo info) {
                        // The field is assigned first because bindStadiumInfo, buildTimeSlots and
                        // every later click handler read it.
                        stadiumItemInfo = info;
                        imgsave.setSelected(info.isCollect());
                        bindStadiumInfo();
                        buildTimeSlots();
                    }
                });
    }

    private void bindStadiumInfo() {
        String notice = stadiumItemInfo.getStadiumItem().getNotice();
        // An empty or null notice hides the notice view entirely instead of showing a blank line.
        if (TextUtils.isEmpty(notice)) {
            tvNotify.setVisibility(View.GONE);
        } else {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText(notice);
        }
        // Only the first image is used. A fixed query asking for width 400 and height 300 is
        // appended to its URL. With no usable URL, the default background is loaded instead.
        if (stadiumItemInfo != null && stadiumItemInfo.getImages() != null && !stadiumItemInfo.getImages().isEmpty() && !TextUtils.isEmpty(stadiumItemInfo.getImages().get(0).getImageUrl())) {
            Glide.with(this).load(stadiumItemInfo.getImages().get(0).getImageUrl() + "?imageView2/0/w/400/h/300").error(R.drawable.default_bg).placeholder(R.drawable.default_bg).into(topimage);
        } else {
            ImageLoader.load(this, R.drawable.default_bg, topimage);
        }
        adr.setText(stadiumItemInfo.getStadium().getAddress());
        // The title reads as stadium name followed by the item name in parentheses.
        tvTitle.setText(stadiumItemInfo.getStadium().getStadiumName() + "(" + stadiumItemInfo.getStadiumItem().getStadiumItemName() + ")");
        // Html.fromHtml renders any markup contained in the server values in these four labels.
        venueHeight.setText(Html.fromHtml("场地挑高" + stadiumItemInfo.getStadiumItem().getFloorHeight()));
        venueNum.setText(Html.fromHtml("场地数量 :  " + stadiumItemInfo.getStadiumItem().getFieldCount()));
        venueLight.setText(Html.fromHtml("灯光效果 :  " + stadiumItemInfo.getStadiumItem().getEnvironment()));
        venueQuality.setText(Html.fromHtml("场地材质 :  " + stadiumItemInfo.getStadiumItem().getMaterial()));
        imgsave.setSelected(stadiumItemInfo.isCollect());
    }

    private void buildTimeSlots() {
        List<StadiumItemInfo.AllowBookingNoBean> items = stadiumItemInfo.getAllowBookingNo();
        // With no days, the method returns before touching venueItem, so any earlier rows and the
        // toggle stay as they were.
        if (items == null || items.isEmpty())
            return;
        // Clears rows from any earlier build before adding new ones.
        venueItem.removeAllViews();
        int count = items.size();
        // Only the first four days are shown at first. With 6 days, shownCount = 4 and rows 4 and 5
        // go into hiddenViews. The "全部场次" toggle is hidden only when there are four or fewer days.
        final int shownCount = count > 4 ? 4 : count;
        if (count <= 4)
            all.setVisibility(View.GONE);

        for (int i = 0; i < count; i++) {
            LinearLayout ll = (LinearLayout) View.inflate(this, R.layout.activity_venueinfo_head_item, null);
            StadiumItemInfo.AllowBookingNoBean item = items.get(i);
            TextView time = ll.findViewById(R.id.time);
            TextView money = ll.findViewById(R.id.money);
            TextView num = ll.findViewById(R.id.num);
            // Characters 5 to 9 give the month-day part of a yyyy-MM-dd string, followed by a
            // newline and the day label from DateUtil. A date shorter than ten characters throws
            // here.
            time.setText(item.getDate().substring(5, 10) + "\n" + DateUtil.getDayLabel(item.getDate()));
            num.setText("剩余场数:" + item.getCount());
            // Only the first non-zero day is kept. For counts 0, 3, 5 the index becomes 1, and
            // later days don't change it.
            if (item.getCount() != 0 && selectedIndex == -1) {
                selectedIndex = i;
            }
            venueItem.addView(ll);
            // The row is added first and then hidden, so it keeps its position in the layout when
            // the toggle reveals it.
            if (i >= shownCount) {
                hiddenViews.add(ll);
                ll.setVisibility(View.GONE);
            }
            // A final copy of the loop index, so each row's listener books its own day.
            final int slot = i;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookSlot(slot);
                }
            });
        }
    }

    @OnClick(
            {
                    R.id.back, R.id.toWay, R.id.all, R.id.reserve, R.id.map, R.id.imgsave, R.id.phone
            })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toWay:
                // A route needs loaded info and a non-empty address. The break inside the inner
                // block skips the "暂无路线" toast, and every other case falls through to it.
                if (stadiumItemInfo != null) {
                    final String address = stadiumItemInfo.getStadium().getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        AlertDialogs.showTwoButtonDialog(this, "提示",
                                "将为您选择第三方地图进行路线查询,是否确定?",
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            // The geo URI carries latitude, longitude and the
                                            // address as the query. startActivity throws when no
                                            // installed app handles it, and the catch turns that
                                            // into the "no map app" toast.
                                            Uri uri = Uri.parse("geo:" + stadiumItemInfo.getStadium().getLatitude() + "," + stadiumItemInfo.getStadium().getLongitude() + "?q=" + address);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            showToast("您未安装任何地图软件！");
                                        }
                                    }
                                }, "取消",
                                null);
                        break;
                    }
                }
                showToast("暂无路线！");
                break;

            case R.id.all:
                // The branch is chosen by comparing the label's current text. The two literal
                // strings here must match exactly the texts this handler sets, or neither branch
                // runs.
                if (all.getText().toString().equals("全部场次")) {
                    if (hiddenViews.size() > 0) {
                        for (View hiddenView : hiddenViews) {
                            hiddenView.setVisibility(View.VISIBLE);
                        }
                    }
                    all.setText("收起");
                } else if (all.getText().toString().equals("收起")) {
                    for (View hiddenView : hiddenViews) {
                        hiddenView.setVisibility(View.GONE);
                    }
                    all.setText("全部场次");
                }
                break;
            case R.id.reserve:
                // Books the precomputed first day with free slots. If none had slots, the index is
                // still -1 and bookSlot shows its toast.
                bookSlot(selectedIndex);
                break;
            case R.id.map:
                if (stadiumItemInfo != null && stadiumItemInfo.getStadiumItem() != null) {
                    // RxPermissions emits true only when all three location permissions are
                    // granted, and that result goes to handleLocationPermission.
                    new RxPermissions(this)
                            .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(granted -> handleLocationPermission(granted), error -> {
                                onPermissionError(error);
                            });

                }
                break;

            case R.id.phone:
                // The stored phoneNumber changes only when the venue has a non-empty bookphone.
                // Otherwise the dialog shows the existing number.
                if (stadiumItemInfo != null && !TextUtils.isEmpty(stadiumItemInfo.getStadium().getBookphone())) {
                    phoneNumber = stadiumItemInfo.getStadium().getBookphone();
                }
                AlertDialogs.showCallDialog(this, "提示", phoneNumber, (dialog, which) -> dialPhone(dialog, which));

                break;
            case R.id.imgsave:
                // Logged-out users are sent to login instead. Logged-in users get a request body
                // holding the item id as stadiumId.
                if (!AppInfoInvoker.instance.isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("stadiumId", stadiumInfo.getStadiumItemId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The current isCollect chooses whether to add or cancel. Each success
                    // replaces stadiumItemInfo with the parsed response, and the next tap reads
                    // isCollect from that.
                    if (!stadiumItemInfo.isCollect())
                        AppInfoInvoker.instance.addCollect(this, jsonObject, new HttpRunnable_PopLoadingDialog(this, "请稍后...") {
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                showToast("收藏失败");
                            }

                            @Override
                            public void onSuccess(Object obj) throws ParseException {
                                super.onSuccess(obj);
                                stadiumItemInfo = JsonUtil.fromJson(obj.toString(), StadiumItemInfo.class);
                                imgsave.setSelected(true);
                                showToast("已收藏");
                            }
                        });
                    else
                        AppInfoInvoker.instance.cancelCollect(this, jsonObject, new HttpRunnable_PopLoadingDialog(this, "请稍后...") {
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                showToast("操作失败");
                            }

                            @Override
                            public void onSuccess(Object obj) throws ParseException {
                                super.onSuccess(obj);
                                Logger.logObject(obj);
                                stadiumItemInfo = JsonUtil.fromJson(obj.toString(), StadiumItemInfo.class);
                                imgsave.setSelected(false);
                                showToast("取消收藏");
                            }
                        });
                }
                break;
        }
    }

    private static void onPermissionError(Throwable error) {

    }

    private void dialPhone(DialogInterface dialog, int which) {
        // Records a call event each time the call dialog's listener fires.
        EventTracker.trackEvent("拨打场馆电话", "拨打次数", StadiumInfoActivity.this);

    }

    public void bookSlot(int index) {
        Logger.log("bookItem:" + index);
        List<StadiumItemInfo.AllowBookingNoBean> days = stadiumItemInfo.getAllowBookingNo();
        // A negative index, or a missing or empty day list, stops here with a toast instead of
        // opening the slot screen.
        if (index < 0 || days == null || days.isEmpty()) {
            showToast("选择日期无可预订场数");
            return;
        }
        // The event is posted sticky, so StadiumFieldResourceActivity can still receive the index
        // and full day list after it registers. The chained setters return the VO, so the updated
        // object is what goes into the intent.
        EventBus.getDefault().postSticky(new ChooseDay(index, days));
        Intent intent = new Intent(StadiumInfoActivity.this, StadiumFieldResourceActivity.class);
        intent.putExtra("stadium_item_info_vo", stadiumInfo
                .setStadiumName(stadiumItemInfo.getStadium().getStadiumName())
                .setStadiumId(stadiumItemInfo.getStadium().getId())
                .setStadiumAddress(stadiumItemInfo.getStadium().getAddress())
                .setSportType(stadiumItemInfo.getStadiumItem().getSportType())
                .setSportTypeCode(stadiumItemInfo.getStadiumItem().getSportTypeCode()));
        startActivity(intent);
    }

    private void handleLocationPermission(Boolean granted) {
        if (granted) {
            // The item is posted sticky, with the coordinates copied onto it in initView, before
            // MapActivity opens, so that screen can pick it up.
            EventBus.getDefault().postSticky(stadiumItemInfo.getStadiumItem());
            openActivity(MapActivity.class);
        } else {
            Toaster.showToast("您未授予定位权限，请在设置中打开授权");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with TCAgent.onResume so the analytics agent sees each pause and resume of this
        // screen.
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }


}
