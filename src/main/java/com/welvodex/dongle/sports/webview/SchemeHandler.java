package com.welvodex.dongle.sports.webview;

/**
 * What a page in SignupWebView may ask its screen to do through zmsport:// links.
 */
public interface SchemeHandler {
    void close();

    /**
     * Opens the sign-up result for the given sign id.
     */
    void startResultPage(String result);

    /**
     * linkType 0 opens the link in the app, 1 outside it.
     */
    void openLink(String url, int linkType);

    /**
     * The page must be loaded again when the screen comes back (e.g. after login).
     */
    void markReloadNeeded();
}
