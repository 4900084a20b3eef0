package com.welvodex.dongle.map.nativeutils;

/**
 * native 方法 类
 */
public class NativeMethodHelper {
    private static NativeMethodHelper mInstance;

    private NativeMethodHelper() {
    }

    /**
     * Gets instance.
     * @return the instance
     */
    public static NativeMethodHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NativeMethodHelper();
        }
        return mInstance;
    }


    static {
        // Runs when the class is first initialised, so the native library must load before any
        // native method below can be called.
        System.loadLibrary("LibPointFilter");
    }

    /**
     * douglasPeucker 滤波
     * @param path 所有定位点
     * @return 抽稀后的定位点
     */
    public native JniPosition[] douglasPeuckerFilter(JniPosition[] path);

    /**
     * km predict 预测
     *
     * @return the position
     */
    public native JniPosition kmEstimateLocation();

    /**
     * km更新 update 定位点
     *
     * @param location     the location
     * @param intervalTime the interval time
     */
    public native void kmUpdateLocation(JniPosition location, double intervalTime);

}
