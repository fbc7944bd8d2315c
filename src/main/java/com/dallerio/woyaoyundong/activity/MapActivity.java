/*
 * Shows stadiums of one sport type as markers on an AMap map around a location, and slides up a
 * panel with the selected stadium's details. A sticky StadiumItemEntity event sets the starting
 * stadium and sport type. initView then places the user marker or loads stadiums around that
 * stadium, and a LocationHelper callback keeps updating the user's position. loadNearbyStadiums
 * fetches a page of stadiums, refreshMarkers rebuilds the markers and showStadiumInfo fills the
 * panel. markers, stadiumItems and selectedIndex are state shared by marker clicks, map clicks and
 * panel clicks, and tapping the panel opens a ticket or info screen.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.Location;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.model.vo.enums.EnterStadiumInfoWay;
import com.dallerio.woyaoyundong.util.LocationHelper;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.RoatateScrollerView;

import java.text.DecimalFormat;
import java.util.List;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.venue_name)
    TextView venueName;
    @BindView(R.id.venue_grade)
    TextView venueGrade;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scrollView)
    RoatateScrollerView scrollView;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.gyminfo)
    LinearLayout gyminfo;
    @BindView(R.id.toSelf)
    ImageView toSelf;
    @BindView(R.id.km)
    TextView km;
    @BindView(R.id.venue_adr)
    TextView venueAdr;
    @BindView(R.id.venue_info)
    TextView venueInfo;
    private AMap aMap;
    private LocationHelper locationTracker;
    /**
     * Current search result; the item at index i matches the marker stored under key i and the
     * marker titled with the text of i.
     */
    private List<StadiumItemEntity> stadiumItems;
    private List<SportType> sportTypes;
    private SportType sportType;
    /**
     * Stadium received through the sticky event; it chooses the initial sport type, the
     * preselected marker and a fallback search centre.
     */
    private StadiumItemEntity stadiumItem;
    /**
     * Latest known user position, first read from AccountManager in initView and replaced on each
     * location callback.
     */
    private Location location;
    /**
     * Stadium markers keyed by their index in stadiumItems; the self marker is not stored here,
     * which is why aMap.clear() is paired with markers.clear() wherever the map is wiped.
     */
    private SparseArray<Marker> markers = new SparseArray<>();
    /**
     * Index of the highlighted stadium in stadiumItems, or -1 when there is no result or a map
     * click has closed the panel.
     */
    int selectedIndex = -1;

    /**
     * Requests stadiums of the current sportType near the given point, passing the account's city
     * and district codes, and rebuilds the markers on success. The parameter is final because the
     * subscriber reads it, and it may be a stadium's position rather than the user's.
     */
    private void loadNearbyStadiums(final Location location) {
        showLoading("正在加载场馆");
        ServiceFactory.getCachedService(StadiumService.class)
                .getStadiumItemsByLocation(sportType.getCode(), 6, location.getLon(), location.getLat(),
                        AccountManager.getInstance().getCity().getCode(), AccountManager.getInstance().getCity().getDistrictCode())
                .map(new ResultFunc<Pagination<StadiumItemEntity>>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<Pagination<StadiumItemEntity>>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Pagination<StadiumItemEntity> stadiumItemEntityPagination) {
                        // A null data list is handled like an empty one, both by refreshMarkers
                        // and by the check below.
                        stadiumItems = stadiumItemEntityPagination.getDataList();
                        refreshMarkers();
                        // With results, refreshMarkers has already moved the camera to the
                        // selected stadium; only an empty result recentres on the searched point.
                        if(location.isValid() && (stadiumItems == null || stadiumItems.isEmpty())){
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.lat, location.lon)));
                        }

                    }

                });

    }

    /**
     * Adds a draggable, centre-anchored marker at location and recentres on it, so location must
     * be set first. The marker has no title, which is how onMarkerClick tells it apart from
     * stadium markers.
     */
    private void addSelfMarker() {
        MarkerOptions options = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_self))
                .draggable(true)
                .period(1);
        aMap.addMarker(options.position(new LatLng(location.lat, location.lon)));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.lat, location.lon)));
    }

    /**
     * Replaces the stadium markers with one per stadium; the self marker stays. Latitude and
     * longitude strings are parsed directly, so a non-numeric value throws.
     */
    private void refreshMarkers() {
        // Removes the old stadium markers from the map before forgetting them, so repeated
        // refreshes do not stack markers.
        for (int i = 0; i < markers.size(); i++) markers.valueAt(i).remove();
        markers.clear();
        // Defaults the selection to the first stadium; the loop moves it to the event's stadium
        // when its id equals an item's stadiumItemId.
        selectedIndex = 0;
        for (int i = 0; stadiumItems != null && i < stadiumItems.size(); i++) {
            StadiumItemEntity item = stadiumItems.get(i);
            if (stadiumItem != null && TextUtils.equals(stadiumItem.getId(), item.getStadiumItemId())) {
                selectedIndex = i;
            }
            LatLng latLng = new LatLng(Double.parseDouble(item.getLatitude()),
                    Double.parseDouble(item.getLongitude()));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // The title carries the list index as text, for example "3", which onMarkerClick
            // parses back to find the item.
            markerOptions.title("" + i);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_pre));
            markerOptions.draggable(true);
            Marker marker = aMap.addMarker(markerOptions);
            markers.put(i, marker);
        }

        if (markers.size() > 0) {
            // Highlights the selected marker and shows its panel without animation, which also
            // moves the camera to it.
            Marker marker = markers.get(selectedIndex);
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark));

            showStadiumInfo(false);
        } else {
            // With no stadiums, the selection is cleared and an open panel slides away, so no
            // stale stadium stays on screen.
            selectedIndex = -1;
            if (gyminfo.getVisibility() == View.VISIBLE) {
                toggleGymInfo(true);
            }
            Toaster.showToast("您附近暂无此类场馆！");
        }
    }

    /**
     * Fills the panel from the item at selectedIndex, so callers must have set a valid index
     * first. The camera pans over 500 ms after a marker tap and jumps straight there otherwise.
     */
    public void showStadiumInfo(boolean showAnimate) {
        StadiumItemEntity item = stadiumItems.get(selectedIndex);
        DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
        if (gyminfo.getVisibility() != View.VISIBLE) {
            //显示看场馆布局
            toggleGymInfo(false);
        }
        if (showAnimate) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(item.getLatitude()),
                    Double.parseDouble(item.getLongitude()))), 500, null);
        } else {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(item.getLatitude()),
                    Double.parseDouble(item.getLongitude()))));
        }

        venueName.setText(item.getStadiumName());
        venueAdr.setText(item.getAddress());
        // The score text is fixed rather than read from the item.
        venueGrade.setText("10分");
        // Distances above 1000 are divided by 1000 and shown with one decimal, for example 1500
        // gives "1.5 Km"; 1000 and below keep the raw value followed by " m".
        km.setText(item.getDistance() > 1000 ? decimalFormat.format(item.getDistance() / 1000.0) + " Km" : item.getDistance() + " m");
    }

    /**
     * Slides gyminfo vertically by its measured height over 300 ms. Visibility changes only when
     * the animation ends, so a hiding panel stays visible while it slides and becomes GONE
     * afterwards.
     */
    public void toggleGymInfo(final boolean flag) {
        //flag 为 true 时向下滑出并隐藏，否则向上滑入并显示
        float currentPosition = gyminfo.getMeasuredHeight();
        // Hiding moves from 0 down to the panel height; showing moves from the height back up to
        // 0.
        float from = flag ? 0f : currentPosition;
        float to = flag ? currentPosition : 0f;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, from, to);
        translateAnimation.setDuration(300);

        gyminfo.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gyminfo.setVisibility(flag ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Clears every marker, optionally loads stadiums around the event's stadium, then starts a
     * LocationHelper whose callback drives later updates. With hasHide true, the stadium-based
     * load is skipped and an invalid fix shows the permission toast.
     */
    public void startLocating(final boolean hasHide) {
        markers.clear();
        aMap.clear();
        if(!hasHide && stadiumItem != null){
            Location stadiumLocation = new Location(stadiumItem.getLongitude(), stadiumItem.getLatitude());
            if(stadiumLocation.isValid()){
                loadNearbyStadiums(stadiumLocation);
            }
        }

        locationTracker = new LocationHelper(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double lat, double lon) {
                // Location takes longitude first, the reverse of the callback's argument order.
                location = new Location(lon, lat);
                // Stores the fix in AccountManager, which initView reads for its starting
                // position.
                AccountManager.getInstance().setLocation(location);
                if(location.isValid()){
                    addSelfMarker();
                    loadNearbyStadiums(location);
                }else if(hasHide){
                    Toaster.showToast("请开启定位权限哦", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Because it is sticky, a StadiumItemEntity posted before this activity registers is delivered
     * during register() in initArgs. It sets the stadium and, when a sport type has the stadium's
     * code, that sport type; otherwise initView falls back to the first type.
     */
    @Subscribe(sticky = true)
    public void getLoaction(StadiumItemEntity stadiumItem) {
        this.stadiumItem = stadiumItem;
        for (SportType sportType : sportTypes) {
            if (TextUtils.equals(sportType.getCode(), stadiumItem.getSportTypeCode())) {
                this.sportType = sportType;
                break;
            }

        }
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        Glide.with((Context) this).onLowMemory();
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // sportTypes must be loaded before register(), because a pending sticky event is handled
        // right away and loops over this list.
        sportTypes = AccountManager.getInstance().getSportTypes();
        EventBus.getDefault().register(this);
        // MapView needs the activity's lifecycle forwarded to it: onCreate here, and onResume,
        // onPause, onSaveInstanceState and onDestroy below. getMap is called only after onCreate.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in zoom and my-location buttons are off; the toSelf button recentres on the
        // user instead.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    @Override
    protected void initView() {
        // Without a matching sport type from the event, the first listed type is used.
        if (sportType == null)
            sportType = sportTypes.get(0);
        scrollView.setBackgroundAlpha(0);
        // After 200 ms on the current thread's looper, selects the sport type's position in the
        // scroller and shows its name as the title.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sportTypes.size(); i++) {
                    SportType type = sportTypes.get(i);
                    if (TextUtils.equals(type.getCode(), sportType.getCode())) {
                        scrollView.selectItem(i);
                        title.setText(type.getCodeName());
                        break;
                    }
                }
            }
        }, 200);
        gyminfo.setBackgroundColor(getResources().getColor(R.color.white));

        location = AccountManager.getInstance().getLocation();
        // A valid saved position gets the user marker; otherwise the event's stadium becomes the
        // search centre if its coordinates form a valid Location.
        if(location.isValid()){
            addSelfMarker();
        }else {
            if(stadiumItem != null){
                Location stadiumLocation = new Location(stadiumItem.getLongitude(), stadiumItem.getLatitude());
                if(stadiumLocation.isValid()) loadNearbyStadiums(stadiumLocation);
            }
        }
        // Always starts live location, which first clears the map and marker list; passing true
        // skips a second stadium-based load and lets an invalid fix show the permission toast.
        startLocating(true);

    }

    @OnClick({R.id.back, R.id.gyminfo, R.id.toSelf})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.gyminfo:
                // Books via the ticket screen when bookMode is 2, otherwise the info screen. Both
                // open with the stadium as an extra. A panel sliding out has no stadium.
                if (selectedIndex == -1) break;
                StadiumItemEntity stadiumItemEntity = stadiumItems.get(selectedIndex);
                Intent intent = new Intent(this, stadiumItemEntity.getBookMode() == 2 ? StadiumTicketActivity.class : StadiumInfoActivity.class);
                intent.putExtra("enter_stadium_info_way", EnterStadiumInfoWay.MAP.getValue());
                intent.putExtra("stadium_item_info_vo", StadiumInfoVO.getVO(stadiumItemEntity));
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.toSelf:
                // Recentres on the last known user position; the click does nothing before a
                // position exists.
                if(location != null){
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.lat, location.lon)));
                }

                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationTracker is set only once startLocating has run, hence the null check before
        // stopping it.
        if (locationTracker != null)
            locationTracker.stopLocation();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initListener() {

        // Changing the sport type drops all markers and reloads around the user. Without a valid
        // position, it restarts locating with hasHide false so that the event's stadium can serve
        // as the centre.
        scrollView.setOnItemSelectListener(new RoatateScrollerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(final View view, final int position) {
                SportType selected = sportTypes.get(position);
                title.setText(selected.getCodeName());
                sportType = selected;
                aMap.clear();
                markers.clear();
                if(location.isValid()){
                    addSelfMarker();
                    loadNearbyStadiums(location);
                }else {
                    startLocating(false);
                }

            }
        });

        // A tap on empty map unhighlights the selected marker; the selection itself is cleared
        // only when the panel was open and is now being hidden.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (selectedIndex != -1) {
                    Marker marker = markers.get(selectedIndex);
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark_pre));
                    }
                }
                if (gyminfo.getVisibility() == View.VISIBLE) {
                    toggleGymInfo(true);
                    selectedIndex = -1;
                }
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads the list index from the title set in refreshMarkers; the self marker has
                // no title and is not a stadium.
                if (marker.getTitle() == null) return true;
                // Parses the index written into the title by refreshMarkers.
                int position = Integer.parseInt(marker.getTitle());
                Logger.debug("selectMark:" + selectedIndex);
                // Tapping a different stadium moves the highlight from the old marker to the new
                // one; tapping the selected one only shows its panel again. Returning true tells
                // the map the click has been handled.
                if (position != selectedIndex) {
                    Marker currentMark = markers.get(position);
                    currentMark.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark));
                    if (selectedIndex != -1) {
                        Marker oldMark = markers.get(selectedIndex);
                        oldMark.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark_pre));
                    }
                    selectedIndex = position;

                }
                showStadiumInfo(true);
                return true;
            }

        });
    }

}
