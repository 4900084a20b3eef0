/*
 * Builds full request URLs by plain string concatenation of the main host from UrlHosts with a
 * route or query fragment. No separator or encoding is added, so "/", "?" and "=" must already be
 * in the pieces passed in.
 */
package com.welvodex.dongle.net.config;

public class AppUrlMaker {
    public static String getUpdataUrl(){return makeUrl(UrlHosts.getHttpMainAddress(),"r=share/updata");}

    private static String makeUrl(String param, String path) {

        return new StringBuffer().append(param).append(path).toString();
    }
    public static String getMatchApplyUrl(String params,int param) {
        return makeMatchApplyUrl(params,param);
    }
    /**
     * getMatchApplyUrl("page", 2) yields host + APPLYLIST + "?page=2".
     */
    private static String makeMatchApplyUrl(String params,int param) {

        return new StringBuffer().append(UrlHosts.getHttpMainAddress()).append(InterfaceRoute.APPLYLIST).append("?").
                append(InterfaceRoute.getKey(params)).append(String.valueOf(param)).toString();
    }

    public static String getTrainPlanAddUrl() {
        // Appends an empty path, so the result is exactly the main host address.
        return makeUrl(UrlHosts.getHttpMainAddress(),"");
    }
}
