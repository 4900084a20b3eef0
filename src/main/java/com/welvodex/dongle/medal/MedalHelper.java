package com.welvodex.dongle.medal;

import android.app.Activity;
import android.text.TextUtils;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.medal.cache.MedalCache;
import com.welvodex.dongle.medal.model.MedalInfo;

import java.io.File;

/**
 * Where medal images are kept on the device and whether a medal can go into the share picture.
 */
public class MedalHelper {

    /**
     * Applied after full desaturation to medals not won yet: grey, a little lighter, half opaque.
     */
    public static final float[] GRAY_COLOR_MATRIX = {
            0.8f, 0, 0, 0, 40,
            0, 0.8f, 0, 0, 40,
            0, 0, 0.8f, 0, 40,
            0, 0, 0, 0.5f, 0};

    /**
     * The local file of a medal image url: the cache folder "medals", named after the url's hash.
     */
    public static String getLocalPath(String url) {
        File dir = new File(ZmApplication.getInstance().getCacheDir(), "medals");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Integer.toHexString(url == null ? 0 : url.hashCode()) + ".png").getPath();
    }

    /**
     * A won medal can be drawn into the share picture once its image is bundled or downloaded.
     */
    public static boolean isShareable(MedalInfo medalInfo) {
        if (medalInfo == null || !medalInfo.isWon()) {
            return false;
        }
        if (MedalCache.getInstance().containsKey(medalInfo.name)) {
            return true;
        }
        return !TextUtils.isEmpty(medalInfo.getImageUrl()) && new File(getLocalPath(medalInfo.getImageUrl())).exists();
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
