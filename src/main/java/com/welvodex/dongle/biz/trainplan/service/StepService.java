/*
 * Runs in the background to receive AMap location fixes every five seconds and store each
 * successful fix as a Step point. It shares its state with other classes through public static
 * fields. isPause and isBeginLocation choose what a fix does: while paused it is saved with
 * pointValid 0; while tracking it is saved with pointValid 1 and updates geoLat, geoLng, rotate
 * and accuracy; before tracking begins it only updates the weiDingWei fields. The location client
 * is created and started in onCreate and stopped and destroyed in onDestroy.
 */
package com.welvodex.dongle.biz.trainplan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.welvodex.dongle.biz.trainplan.dao.Step;

public class StepService extends Service implements AMapLocationListener
{
    /**
     * Checked before isBeginLocation, so every successful fix while this is true is stored as an
     * invalid point, even before tracking has begun.
     */
    public static boolean                       isPause        = false;
    /**
     * Set true in onCreate and in startStepDetector, and false in onDestroy.
     */
    public static boolean                       flag           = false;
    public static float                         accuracy;
    /**
     * Set true at the start of every callback and back to false when the fix is null or has a
     * non-zero error code.
     */
    public static boolean                       isLocation     = false;
    public static boolean                       isBeginLocation = false;
    /**
     * Also written into step.mId, so each stored point carries the success count at the time it
     * was saved.
     */
    public static long                          count          = 0;                   //定位成功次数
    private PowerManager.WakeLock mWakeLock;// 锁屏唤醒
    private SensorManager                       sensorManager;
    private StepDetector                        stepDetector;
    static public float                         rotate         = 0;
    private AMapLocationClient                  mLocationManagerProxy;
    /**
     * Last position reported before tracking begins; latLngWeiDingWei is only rebuilt when both
     * coordinates are non-zero.
     */
    public static double                        weiDingWeiLat   = 0;
    public static double                        weiDingWeiLng   = 0;
    public static LatLng                        latLngWeiDingWei;
    public static long                          startTimer     = 0;
    public static long                          timer          = 0;
    public static long                          tempTime       = 0;
    public static double                        geoLat         = 0;
    public static double                        geoLng         = 0;
    /**
     * Previous tracked point; the first tracked fix seeds it, and paused fixes never change it.
     */
    private LatLng latLngStart;
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        mLocationManagerProxy = new AMapLocationClient(this);
        // GPS fixes arrive every 5000 ms.
        mLocationManagerProxy.setLocationOption(new AMapLocationClientOption().setInterval(5000)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors));
        mLocationManagerProxy.setLocationListener(this);
        mLocationManagerProxy.startLocation();
        flag = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // START_STICKY asks the system to recreate the service if it is killed; location updates
        // restart in onCreate.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        isLocation = true;

        // Only a non-null fix with error code 0 counts as a success and is stored.
        if (amapLocation != null && amapLocation.getErrorCode() == 0)
        {
            count++;

            if (!isPause)
            {
                if (isBeginLocation)
                {
                    geoLat = 0;
                    geoLng = 0;
                    geoLat = amapLocation.getLatitude();
                    geoLng = amapLocation.getLongitude();
                    LatLng latLng = new LatLng(geoLat, geoLng);
                    if (latLngStart == null)
                    {
                        latLngStart = latLng;
                    }
                    if (latLngStart != null && latLng != null)
                    {
                        // latLngStart moves only when both latitude and longitude differ from it,
                        // so a fix that changes just one coordinate leaves the previous point in
                        // place.
                        if (latLngStart.latitude != latLng.latitude && latLngStart.longitude != latLng.longitude)
                        {

                            float distance = AMapUtils.calculateLineDistance(latLngStart, latLng);
                            if (distance < 300)
                            {
                            }

                            latLngStart = latLng;
                        }
                    }
                    
                    Step  step=new Step();
                    step.latitude = latLng.latitude;
                    step.longitude = latLng.longitude;
                    step.pointValid=1;
                    step.mId=count;
                    // A zero speed leaves step.speed at whatever value Step gives it by default.
                    if (amapLocation.getSpeed()!=0)
                    {
                        step.speed=amapLocation.getSpeed();
                    }
                    step.save();
                    


                    // Bearing and accuracy are published only for fixes stored while tracking.
                    rotate = amapLocation.getBearing();
                    accuracy = amapLocation.getAccuracy();
                    
                    System.out.println("定位到了吗---》" + amapLocation.getAddress() + "lat+"+geoLat+"，lng"+geoLng);
                }
                else
                {
                    weiDingWeiLat = amapLocation.getLatitude();
                    weiDingWeiLng = amapLocation.getLongitude();
                    if (weiDingWeiLat != 0 && weiDingWeiLng != 0)
                    {
                        latLngWeiDingWei = new LatLng(weiDingWeiLat, weiDingWeiLng);
                    }
                }
            }
            else
            {
                // 暂停时记录的点标记为无效点
                geoLat = 0;
                geoLng = 0;
                // Locals are used here, so geoLat and geoLng stay at 0 for as long as the service
                // is paused.
                double geoLat1 = amapLocation.getLatitude();
                double geoLng1 = amapLocation.getLongitude();
                LatLng latLng = new LatLng(geoLat1, geoLng1);

                Step step=new Step();
                step.latitude = latLng.latitude;
                step.longitude = latLng.longitude;              
                step.mId=count;
                step.pointValid = 0;
                if (amapLocation.getSpeed()!=0)
                {
                    step.speed = amapLocation.getSpeed();
                }
                step.save();
            }
        }
        else
        {
            // A failed fix stores nothing and does not advance count.
            System.out.println("定位失败--》");
            isLocation = false;

        }
    }

    public void onLocationChanged(Location location)
    {

    }

    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    public void onProviderEnabled(String provider)
    {

    }

    public void onProviderDisabled(String provider)
    {

    }

    /**
     * Registers a StepDetector on the accelerometer at the fastest sensor rate; onDestroy
     * unregisters it only if this method created one.
     */
    private void startStepDetector()
    {
        flag = true;
        stepDetector = new StepDetector(this);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepDetector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 判断GPS是否开启
     * 
     * @param context
     * @return true 表示开启
     */
    public static boolean isGpsEnable(Context context)
    {
        // Reports the GPS provider only; network location being on does not make this return true.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onDestroy()
    {
        // The client is stopped before it is destroyed, then the reference is cleared so no later
        // callback setup can reuse it.
        if (mLocationManagerProxy != null)
        {
            mLocationManagerProxy.stopLocation();
            mLocationManagerProxy.onDestroy();
        }
        mLocationManagerProxy = null;
        super.onDestroy();
        System.out.println("服务死了");
        flag = false;
        if (stepDetector != null)
        {
            sensorManager.unregisterListener(stepDetector);
        }
    }

    /*
     * 获取CPU锁，保持CPU的运行
     */
    private void acquireWakeLock()
    {
        // Acquires a partial wake lock at most once, which keeps the CPU running with the screen
        // off; releaseWakeLock clears the field so a later call can acquire a new lock.
        if (null == mWakeLock)
        {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LoginService");
            if (null != mWakeLock)
            {
                mWakeLock.acquire();
            }
        }

    }

    /*
     * 释放掉CPU锁
     */
    private void releaseWakeLock()
    {
        if (null != mWakeLock)
        {
            mWakeLock.release();
            mWakeLock = null;
        }

    }
}
