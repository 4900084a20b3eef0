/*
 * Applies the app's language to the context's Resources and keeps the choice under the
 * "app_language" preference. Both methods read the stored value, defaulting to simplified Chinese,
 * turn it into a Locale and update the configuration. switchLanguage flips the value first and
 * saves the new one. applySavedLanguage writes back what it read, so the default is stored on
 * first use.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 国际化语言设置
 *
 */
public class LocaleHelper {

    /**
     * 切换到另一种语言并保存
     *
     * @param context 上下文
     */
    public static void switchLanguage(Context context) {
        String localeLang = PreferenceStore.getString("app_language",
                                                      Locale.SIMPLIFIED_CHINESE.toString());

        //切换为另一种语言
        if (localeLang.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
            localeLang = Locale.ENGLISH.toString();
        } else {
            localeLang = Locale.SIMPLIFIED_CHINESE.toString();
        }

        LogUtils.logDebug("sss", "taget langyage :" + localeLang);

        // 设置国际化语言
        String[] parts = localeLang.split("_");
        // Splits the stored toString form: "zh_CN" gives language zh and country CN, while "en"
        // gives language en alone.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(localeLang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        // 存到SharedPreference
        PreferenceStore.putString("app_language", localeLang);
    }

    /**
     * 应用已保存的语言设置
     *
     * @param context 上下文
     */
    public static void applySavedLanguage(Context context) {
        String localeLang = PreferenceStore.getString("app_language",
                                                      Locale.SIMPLIFIED_CHINESE.toString());

        LogUtils.logDebug("sss", "taget language :" + localeLang);

        // 设置国际化语言
        String[] parts = localeLang.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(localeLang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        // 存到SharedPreference
        PreferenceStore.putString("app_language", localeLang);
    }

}
