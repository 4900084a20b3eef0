// Stand-in for the Mob tools library (com.mob.tools.utils) that ships with ShareSDK, not served:
// the cache folder the SDK keeps its files in.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public final class R {
    private R() {
    }

    /**
     * The app's cache folder, or the named folder inside it, created if absent; ends with "/".
     */
    public static String getCachePath(Context context, String category) {
        File dir = context.getCacheDir();
        if (category != null && category.length() > 0) {
            dir = new File(dir, category);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
