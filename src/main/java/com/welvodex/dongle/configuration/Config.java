/*
 * Holds app-wide settings: font size choices, request status codes, server addresses built from
 * UrlHosts, and a login state and font size kept in the app preferences file. The getters and
 * setters open that file through AppCtx the first time one of them runs, then reuse the handle.
 */
package com.welvodex.dongle.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.net.config.UrlHosts;

public class Config {

    public static final String SP_FONT_SIZE = "font_size";

    public final static int FONT_MAX = 6;
    public final static int FONT_MIDDLE = 7;
    public final static int FONT_MIN = 8;
    /**
     * Plain static field; no method here loads it from or saves it to preferences.
     */
    public static int fontSizeType;

    private static SharedPreferences sharedPreferences;

    public static String TEST_ID = "210";
    public static String TEST_ID_No_DATA = "2";
    public static String PLAY_ID = "7";
    /**主页地址*/
    public static String APP_MAIN_ADDRESS = "http://192.168.11.243:83";



    /**
     * Kept as strings, so they must be compared with equals.
     */
    public static String REQUEST_SUCCESS="10000";
    public static String REQUEST_FAILED="20000";
    /**
     * Built once when the class loads, so later changes to what UrlHosts returns are not seen
     * here.
     */
    public static String main_add= UrlHosts.getHttpRunAddress()+"run";
    /**登录图片路径*/
    public static String LOGON= UrlHosts.getHttpRunAddress()+"run/styles/images/icon_dongle.png";
    /**删除的压缩包的文件夹*/
    public static String fileDir="dongle";
    public static String deleteZipFile ="/sdcard/dongle";
    public static String packageName ="com.welvodex.dongle";
    
    



    private Config(){ }

    /**
     * App的登陆状态
     */
    public static void setLoginState(boolean loginState){
        if (sharedPreferences == null){
            sharedPreferences = AppCtx.getInstance().getSharedPreferences("app",
                    Context.MODE_APPEND);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("loginState", loginState);
        editor.commit();
    }

    public static boolean getLoginState(){
        if (sharedPreferences == null){
            sharedPreferences = AppCtx.getInstance().getSharedPreferences("app",
                    Context.MODE_APPEND);
        }
        // Reads as true when no login state was ever saved.
        return sharedPreferences.getBoolean("loginState", true);
    }

    /**
     * 字体大小
     */
    public static void setFontSize(int fontSize){
        if (sharedPreferences == null){
            sharedPreferences = AppCtx.getInstance().getSharedPreferences("app",
                    Context.MODE_APPEND);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("fontSize", fontSize);
        editor.commit();
    }

    public static int getFontSize(){
        if (sharedPreferences == null){
            sharedPreferences = AppCtx.getInstance().getSharedPreferences("app",
                    Context.MODE_APPEND);
        }
        // Falls back to FONT_MAX when no size is stored.
        return sharedPreferences.getInt("fontSize", FONT_MAX);
    }

    /**
     * Ends with runId=, so the run id is appended by the caller.
     */
    public static String shareRunning = UrlHosts.getHttpRunAddress() + "run/share/runRunning/do.jsp?method=mapView&runId=";         //跑步分享




}
