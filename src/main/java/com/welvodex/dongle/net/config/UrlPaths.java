/*
 * Maps fixed key names to request path fragments in a static HashMap filled once when the class
 * loads, and exposes one getter per entry. Each getter is a plain map lookup. The map is private
 * and only init writes to it, so each getter returns the same string on every call. The class is
 * final and package-private, so only code in this package can reach these getters.
 */
package com.welvodex.dongle.net.config;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>app Request Paths
 */
final class UrlPaths {
    // http address
    private static Map<String, String> urls = new HashMap<String, String>();
    /**
     * Each key string equals its constant's own name; the constants exist only to index the map.
     */
    private static final String LOGIN_URL = "LOGIN_URL";
    private static final String ARTICLE_DETAIL_URL = "ARTICLE_DETAIL_URL";
    private static final String ARTICLE_RESULT_URL = "ARTICLE_RESULT_URL";
    private static final String ARTICLE_UP_RESULT_URL = "ARTICLE_UP_RESULT_URL";
    private static final String ARTICLE_COMMENT_LIST_URL = "ARTICLE_COMMENT_LIST_URL";
    private static final String ARTICLE_SEND_COMMENT_LIST_URL = "ARTICLE_SEND_COMMENT_LIST_URL";
    private static final String ADD_VOTE_URL = "ADD_VOTE_URL";
    private static final String VOTE_RESULT = "VOTE_RESULT";
    private static final String REGISTER_YAN_ZHENG_MA = "REGISTER_YAN_ZHENG_MA";
    private static final String RECENT_LIU_LAN = "RECENT_LIU_LAN";

    static {
        // Running init from the static initializer fills the map before any getter's first lookup.
        init();
    }

    /**
     * Every value except the login entry starts with "&a=", a fragment for a URL that already has
     * a query string; the login value is a bare resource name. Putting an existing key again would
     * replace its value, since HashMap keeps one value per key.
     */
    private static void init() {
        urls.put(LOGIN_URL, "UserLogin.do");
        urls.put(ARTICLE_DETAIL_URL, "&a=show");
        urls.put(ARTICLE_RESULT_URL, "&a=addcollect");
        urls.put(ARTICLE_UP_RESULT_URL, "&a=addup");
        urls.put(ARTICLE_COMMENT_LIST_URL, "&a=newsCommentList");
        urls.put(ARTICLE_SEND_COMMENT_LIST_URL, "&a=addComment");
        urls.put(ADD_VOTE_URL, "&a=addVote");
        urls.put(VOTE_RESULT, "&a=detailVote");
        urls.put(REGISTER_YAN_ZHENG_MA, "&a=code");
        urls.put(RECENT_LIU_LAN, "&a=history");
    }

    /**
     * Returns "UserLogin.do"; a key absent from the map would make HashMap.get return null.
     */
    public static String getLoginUrlPath() {
        return urls.get(LOGIN_URL);
    }

    public static String getArticleDetailUrlPath() {
        return urls.get(ARTICLE_DETAIL_URL);
    }

    public static String getArticleCollectResultUrlPath() {
        return urls.get(ARTICLE_RESULT_URL);
    }

    public static String getArticleUpResultUrlPath() {
        return urls.get(ARTICLE_UP_RESULT_URL);
    }

    public static String getArticleCommentListUrlPath() {
        return urls.get(ARTICLE_COMMENT_LIST_URL);
    }

    public static String getArticleSendCommentListUrlPath() {
        return urls.get(ARTICLE_SEND_COMMENT_LIST_URL);
    }

    public static String getAddVoteUrlPath() {
        return urls.get(ADD_VOTE_URL);
    }

    public static String getVoteResultUrlPath() {
        return urls.get(VOTE_RESULT);
    }

    /**
     * Same lookup as the other getters; qualifying the key with the class name changes nothing.
     */
    public static String getYanZhengMaUrlPath() {
        return urls.get(UrlPaths.REGISTER_YAN_ZHENG_MA);
    }

    public static String getRecentLiuLanUrlPath() {
        return urls.get(UrlPaths.RECENT_LIU_LAN);
    }
}
