/*
 * Holds a context and an AppConfigApi built from it at construction; the class itself issues no
 * requests.
 */
package com.welvodex.dongle.splashscreen.presenter;

import android.content.Context;

import com.welvodex.dongle.api.AppConfigApi;

public class SplashLoader {

    private Context context;

    private AppConfigApi configApi;

    public SplashLoader(Context context) {
        this.context = context;
        configApi = new AppConfigApi(context);
    }

}
