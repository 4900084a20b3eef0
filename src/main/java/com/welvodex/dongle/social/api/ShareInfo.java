/*
 * Plain data holder that ShareInfoManager.parseShareInfo fills from a response's data object.
 */
package com.welvodex.dongle.social.api;

public class ShareInfo {
    public String content;
    public String logo;
    public String title;
    public int urlType;
    public String url = "";
}
