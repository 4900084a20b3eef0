package com.welvodex.dongle.social.api;

import java.io.Serializable;

/**
 * What one share carries: a web page (title, text, logo, target url), or a local image. It travels
 * as the "scene" extra of SocialShareActivity. scene is the channel picked on the sheet: 1 Weibo
 * (also set by cancel), 2 WeChat, 3 WeChat timeline, 4 QQ, 5 Qzone. extra is the JS callback name
 * of an H5 caller, handed on in each ShareEvent.
 */
public class ShareContent implements Serializable {
    private int option;
    private int scene;
    private String title;
    private String content;
    private String logoUrl;
    private String targetUrl;
    private String imagePath;
    private String extra;

    public ShareContent(int option, String title, String content, String logoUrl, String targetUrl) {
        this(option, title, content, logoUrl, targetUrl, null);
    }

    public ShareContent(int option, String title, String content, String logoUrl, String targetUrl, String extra) {
        this.option = option;
        this.title = title;
        this.content = content;
        this.logoUrl = logoUrl;
        this.targetUrl = targetUrl;
        this.extra = extra;
    }

    /**
     * A local image share, e.g. a picture of a run saved to a file.
     */
    public ShareContent(int option, String title, String imagePath) {
        this.option = option;
        this.title = title;
        this.imagePath = imagePath;
    }

    public static String getSceneName(int scene) {
        switch (scene) {
            case 1:
                return "weibo";
            case 2:
                return "wechat";
            case 3:
                return "wechat_timeline";
            case 4:
                return "qq";
            case 5:
                return "qzone";
            default:
                return "unknown";
        }
    }

    public static String getPlatformName(int scene) {
        return getSceneName(scene);
    }

    public static String sceneName(int scene) {
        return getSceneName(scene);
    }

    public int getScene() {
        return scene;
    }

    public void setAction(int scene) {
        this.scene = scene;
    }

    public int getOption() {
        return option;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isImage() {
        return imagePath != null;
    }
}
