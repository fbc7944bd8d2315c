// Stand-in for AMap location's AMapLocationClient: a device reporting the mock position the run sets, every 2 s while started; none set, no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Settings from setLocationOption never change the reporting here, unlike the AMap client, where
 * interval and single-fix options apply. The first fix comes at once after startLocation.
 */
public class AMapLocationClient {

    private static final long INTERVAL = 2000;

    private static Double mockLatitude, mockLongitude;

    /** Sets the device's position, as an emulator's mock location does. */
    public static synchronized void setMockLocation(double latitude, double longitude) {
        mockLatitude = latitude;
        mockLongitude = longitude;
    }

    /** Takes the position away: later fixes fail. */
    public static synchronized void clearMockLocation() {
        mockLatitude = null;
        mockLongitude = null;
    }

    private static synchronized AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (mockLatitude == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            location.setErrorInfo("no GPS, Wi-Fi or cell position available");
        } else {
            location.setLatitude(mockLatitude);
            location.setLongitude(mockLongitude);
        }
        return location;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
            if (started) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void onDestroy() {
        started = false;
        handler.removeCallbacks(report);
        listener = null;
    }
}
