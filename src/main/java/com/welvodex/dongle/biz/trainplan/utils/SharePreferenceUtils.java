/*
 * Reads and writes a few app-private values through the application context's SharedPreferences.
 * It uses three separate preference files: one for a saved flag, one for a saved playback index,
 * and one for a weight paired with a user id. Each setter commits synchronously, so a getter
 * called afterward sees the new value.
 */
package com.welvodex.dongle.biz.trainplan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.welvodex.dongle.app.AppCtx;

public class SharePreferenceUtils {
    /**
     * This is the name of the preference file holding the isSave flag, not a key inside it.
     */
    private static String fileName = "user_info_ac";
    private static String videoIndex = "video_index";
    private static String weightFile = "weight_file"; //用户辅助游戏体重限制的文件

    /**
     * 判断userInfo activity是否启动
     */
    public static boolean getUserInfoAc() {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        // Returns false until setUserInfoAc has stored a value.
        return sharedPreferences.getBoolean("isSave", false);
    }

    /**
     * 设置userInfoAc是否启动
     */
    public static void setUserInfoAc(boolean isSave) {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("isSave", isSave);
        // commit blocks the calling thread until the write finishes, unlike apply.
        edit.commit();
    }

    /**
     * 设置视频屏保开始播放的index
     */
    public static void setVideoStartIndex(int index) {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(
                videoIndex, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt("index", index);
        edit.commit();
    }

    /**
     * 获得视频屏保开始播放的index
     */
    public static int getVideoStartIndex() {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(
                videoIndex, Context.MODE_PRIVATE);
        // Returns 0 when no index has been saved yet.
        return sharedPreferences.getInt("index", 0);
    }

    /**
     * 设置辅助游戏的体重 与用户id绑定
     */
    public static void setWeight(int weight, String idUser) {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(weightFile, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt("weight", weight);
        // Weight and id are written in one commit, so a later call replaces both together.
        edit.putString("id",idUser);
        edit.commit();
    }

    /**
     * 获取辅助游戏的体重
     */
    public static int getWeight() {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(weightFile, Context.MODE_PRIVATE);
        // Returns 0 if setWeight was never called and does not check the stored id;
        // getUserIdWeight reads that id separately.
        return sharedPreferences.getInt("weight", 0);
    }


    /**
     * 获取用户id
     */
    public static String getUserIdWeight() {
        SharedPreferences sharedPreferences = AppCtx.getInstance().getSharedPreferences(weightFile, Context.MODE_PRIVATE);
        // Returns an empty string when no weight has been saved.
        return sharedPreferences.getString("id", "");
    }
}
