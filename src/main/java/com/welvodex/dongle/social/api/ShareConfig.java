/*
 * Share settings handed to SocialShareActivity as the Serializable intent extra "info". The click
 * listeners there read the title (WeChat), the image URL (Weibo) and the extra data (QQ and Qzone)
 * and pass them on to ShareManager.
 */
package com.welvodex.dongle.social.api;

import java.io.Serializable;

/**
 * 分享任务的基本配置
 *
 */
public class ShareConfig implements Serializable {

    /**
     * Starts as an empty string, so getTitle does not return null unless setTitle(null) was
     * called.
     */
    private String title = "";
    /**
     * False until setSsoEnabled(true) is called.
     */
    private boolean ssoEnabled = false;
    private String content = "";
    private String scope     = "snsapi_userinfo";
    private String imageUrl = "";
    private String redirectUrl = "http://www.sina.com";
    /**
     * Sent to ShareManager by both QQ click listeners, so setExtraData must run before the share
     * screen opens.
     */
    private String extraData = "";
    private String weiboScope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    private String permission = "all";

    public ShareConfig() {
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    public boolean isSsoEnabled() {

        return ssoEnabled;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }


}
