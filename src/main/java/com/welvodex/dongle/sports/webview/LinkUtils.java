package com.welvodex.dongle.sports.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.UrlRouter;

import java.util.HashMap;

/**
 * The zmsport:// links of the sign-up page (the same links UrlRouter serves for H5Activity).
 * Each handle method returns true when the link was its own.
 */
class LinkUtils {

    static boolean handleClose(SchemeHandler handler, String url) {
        if (url.startsWith("zmsport://go.back")) {
            handler.close();
            return true;
        }
        return false;
    }

    static boolean handleResult(SchemeHandler handler, String url) {
        if (url.startsWith("zmsport://go.signup.detail")) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            // A detail link without sid is still claimed, just with no page opened.
            if (params.containsKey("sid")) {
                handler.startResultPage(params.get("sid"));
            }
            return true;
        }
        return false;
    }

    static boolean handleOpenLink(SchemeHandler handler, String url) {
        if (url.startsWith("zmsport://go.url.open")) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            // Stays 0 (in the app) unless the link carries a numeric external value; for example,
            // external=abc is logged and left at 0.
            int external = 0;
            try {
                if (params.containsKey("external")) {
                    external = Integer.parseInt(params.get("external"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A link with no url parameter is passed on as an empty string.
            handler.openLink(params.containsKey("url") ? params.get("url") : "", external);
            return true;
        }
        return false;
    }

    /**
     * Login link: opens the login screen; the page is reloaded when the user comes back.
     */
    static boolean handleReloadScheme(Context context, String url) {
        if (url.toLowerCase().startsWith("zmsport://go.login")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    static boolean handleShareScheme(Activity activity, String url) {
        if (url.startsWith("zmsport://go.share.panel")) {
            // The share panel is served by the app-wide router, with this activity as its host.
            UrlRouter.handleUrl(activity, url);
            return true;
        }
        return false;
    }
}
