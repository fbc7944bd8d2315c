// Stand-in for AMap location's AMapLocationClientOption: the client's settings.
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean sensorEnable;

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }
}
