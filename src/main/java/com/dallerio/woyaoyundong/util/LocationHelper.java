/*
 * Starts a single location fix as soon as it is constructed, using an AMapLocationClient built on
 * the shared application context. The first non-null location stops and destroys the client, goes
 * to the callback as latitude and longitude and is logged, and hasLocated keeps any later update
 * from reporting again. Callers may call stopLocation early to cancel.
 */
package com.dallerio.woyaoyundong.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selbemex.library.base.AuthConfig;

/**
 * 对外接口 为了调用简单 所以把接口写在同一个类里面了
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocation(double lat, double lon);
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private boolean hasLocated = false;

    // use location service
    public LocationHelper(final LocationCallback callback) {
        locationClient = new AMapLocationClient(AuthConfig.appContext);
        locationOption.setSensorEnable(true);
        locationClient.setLocationOption(locationOption);
        AMapLocationListener amapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && !hasLocated) {
                    // Stopping before the callback means the client is already released when the
                    // caller gets coordinates.
                    stopLocation(); // 停止定位
                    if (callback != null) { // 返回
                        callback.onLocation(location.getLatitude(),
                                location.getLongitude());
                        com.selbemex.library.util.logger.Logger.log(location);
                    }
                    hasLocated = true;
                }
            }

        };
        locationClient.setLocationListener(amapLocationListener);
        locationClient.startLocation();
    }

    /**
     * After the first call the client is null, so repeated calls do nothing.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

}
