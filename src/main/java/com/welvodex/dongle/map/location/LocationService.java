/*
 * Eagerly created singleton wrapping one AMapLocationClient, whose fields are shared with
 * LocationChangeListener. startLocating enters START_LOCATION with a 2000 ms interval and a start
 * callback; start() begins delivery at MapConfig.locationInterval; stop() and destroy() release
 * the client, so the next call rebuilds it. startLocating never calls startLocation itself, so
 * fixes arrive only after start() or restart().
 */
package com.welvodex.dongle.map.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.listener.LocationListener;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.util.LogUtils;

public class LocationService {
    private AMapLocationClient client;
    private AMapLocationClientOption clientOption;

    private static LocationService instance = new LocationService();

    private AMapLocationListener locationListener;
    LocationListener observer;
    LocationState state;
    StartLocationCallback startCallback;
    RunLocationCallback runCallback;
    boolean mockEnabled = false;
    int stableFixCount = 0;
    /**
     * Starting level; the listener logs a level only when it differs from this field.
     */
    int gpsLevel = 4005;
    /**
     * Prevents a second startLocation on the same client; cleared by stop and destroy.
     */
    private boolean started = false;

    private LocationService() {
    }

    public static LocationService getInstance() {
        return LocationService.instance;
    }

    /**
     * mockEnabled is read here, so a change takes effect only for a newly built client.
     */
    private void initLocation() {
        LogUtils.logDebug("test", "initLocation");
        // 初始化定位
        client = new AMapLocationClient(ZmApplication.getInstance());
        clientOption = new AMapLocationClientOption();
        // 模拟定位
        if (mockEnabled) {
            clientOption.setMockEnable(true);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        } else {
            clientOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        clientOption.setInterval(MapConfig.locationInterval);
        locationListener = new LocationChangeListener(this);
        client.setLocationOption(clientOption);
        client.setLocationListener(locationListener);
    }

    private void setFastInterval() {
        if (client != null && clientOption != null) {
            clientOption.setInterval(2000);
            client.setLocationOption(clientOption);
        }
    }

    final void restoreInterval() {
        if (client != null && clientOption != null) {
            clientOption.setInterval(MapConfig.locationInterval);
            client.setLocationOption(clientOption);
        }
    }

    public void setObserver(LocationListener observer) {
        this.observer = observer;
    }

    public void startLocating(StartLocationCallback callback) {
        this.state = LocationState.START_LOCATION;
        this.startCallback = callback;
        if (client == null || clientOption == null) {
            initLocation();
        }

        // Calling start() afterwards resets the interval to MapConfig.locationInterval, replacing
        // this 2000 ms value.
        setFastInterval();
    }

    /***
     * 设置定位回调
     */
    public void setRunCallback(RunLocationCallback callback) {
        this.runCallback = callback;
    }

    /**
     * 销毁定位
     */
    public void destroy() {
        // Releases the client without calling stopLocation; state, callbacks and stableFixCount
        // are left unchanged.
        if (client != null) {
            client.onDestroy();
            client = null;
            clientOption = null;
        }
        started = false;
    }

    /**
     * 开始定位
     */
    public void start() {
        if (client == null || clientOption == null) {
            initLocation();
        }

        // Runs on every call, even when location is already started.
        restoreInterval();

        if (!started) {
            client.startLocation();
            started = true;
        }
    }

    /***
     * 重新定位
     */
    public void restart() {
        // When a client is present, the started flag is not consulted; delivery is stopped and
        // started again.
        if (client != null) {
            client.stopLocation();
            client.startLocation();
        } else {
            start();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (client != null) {
            // Unlike destroy, this also resets the stable-fix count used during START_LOCATION.
            stableFixCount = 0;
            client.stopLocation();
            client.onDestroy();
            client = null;
            clientOption = null;
        }
        started = false;
    }

}
