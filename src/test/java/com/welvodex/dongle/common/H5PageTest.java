package com.welvodex.dongle.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.message.view.MsgActivity;
import com.welvodex.dongle.picture.view.PhotoSelectActivity;
import com.welvodex.dongle.sports.view.H5ImgPreviewActivity;
import com.welvodex.dongle.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** In-app web page: native bar and the zmsport:// bridge, driven as the page would through the WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {
    private static final String PAGE = "http://h5.sportsapp.example/sportsapp/v2/index.html";

    private ActivityController<H5Activity> controller;
    private WebView web;

    private H5Activity open(String url) {
        TestSupport.server();
        // Only `create` runs here, so that the address loaded during `onCreate` can be checked
        // before the rest of the lifecycle.
        controller = Robolectric.buildActivity(H5Activity.class,
                H5Activity.createIntentWithTitle(ZmApplication.getInstance(), true, "Match", url)).create();
        web = controller.get().findViewById(R.id.ahtml_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // `postCreate` is called explicitly so that the lifecycle runs in the usual order through
        // to visible.
        controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    private void bridge(String url) {
        // Every bridge address must be consumed, returning true, rather than loaded by the
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    private static String nextStarted(Activity activity) {
        // Reads and consumes the next started intent's class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageSetsTitleAndBothNavButtons() {
        H5Activity page = open(PAGE);
        TextView title = page.findViewById(R.id.tv_top_middle);
        assertEquals("Match", title.getText().toString());

        // `%20` is decoded to a space in the title.
        bridge("zmsport://set.nav.title?title=Sign%20up");
        assertEquals("Sign up", title.getText().toString());

        // The left button: its own views, not the right button's.
        bridge("zmsport://set.nav.left.btn?title=Close&action=onClose");
        assertEquals("Close", ((TextView) page.findViewById(R.id.tv_top_left)).getText().toString());
        // A text title hides the left icon, and the right button and the title stay as they were.
        assertEquals(View.GONE, page.findViewById(R.id.iv_top_left).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_top_layout_right).getVisibility());
        assertEquals("Sign up", title.getText().toString());
        page.findViewById(R.id.ll_top_layout_left).performClick();
        // A tap on the left button calls `window.<action>()` through a `javascript:` load.
        assertEquals("javascript:window.onClose()", shadowOf(web).getLastLoadedUrl());
        // The page's action replaces the default left-button behaviour, so the screen stays open.
        assertFalse(page.isFinishing());

        bridge("zmsport://set.nav.right.btn?title=Share&action=onShare");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_top_layout_right).getVisibility());
        assertEquals("Share", ((TextView) page.findViewById(R.id.tv_top_right)).getText().toString());
        page.findViewById(R.id.ll_top_layout_right).performClick();
        assertEquals("javascript:window.onShare()", shadowOf(web).getLastLoadedUrl());

        bridge("zmsport://set.nav.display?show=0");
        // `show=0` hides the whole top bar.
        assertEquals(View.GONE, page.findViewById(R.id.ahtml_layout_topbar).getVisibility());
        bridge("zmsport://go.back");
        // `go.back` finishes the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeOpensTheAppsScreens() {
        H5Activity page = open(PAGE);
        bridge("zmsport://go.login");
        assertEquals(LoginActivity.class.getName(), nextStarted(page));
        // Logs in, so that the bridge calls after this one run as a signed-in user.
        Accounts.logIn(Accounts.create(Accounts.newPhone(), "", "secret12"));

        bridge("zmsport://go.message.list");
        assertEquals(MsgActivity.class.getName(), nextStarted(page));
        // The `params` value is percent-encoded; only the screen it opens is asserted.
        bridge("zmsport://view.photo?params=%7B%22index%22%3A1%2C%22list%22%3A%5B%22a.png%22%2C%22b.png%22%5D%7D");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(H5ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        bridge("zmsport://go.url.open?url=http%3A%2F%2Fh5.sportsapp.example%2Fnews.html&external=0");
        Intent other = shadowOf(page).getNextStartedActivity();
        // The started intent carries the decoded address in its `url` extra.
        assertEquals("http://h5.sportsapp.example/news.html", other.getStringExtra("url"));
        bridge("zmsport://go.main.tab?index=2");
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // `index=2` becomes the `tab` extra of the main screen.
        assertEquals(2, main.getIntExtra("tab", 0));

        bridge("zmsport://go.image.upload?callback=onPhoto");
        assertEquals(PhotoSelectActivity.class.getName(), nextStarted(page));
        // `receiveResult` plays back the picker's result; `ret` and `url` reach the page's named
        // callback as two quoted strings.
        shadowOf(page).receiveResult(new Intent(page, PhotoSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("url", "http://img.example/1.jpg").putExtra("ret", 1));
        assertEquals("javascript:window.onPhoto('1','http://img.example/1.jpg')", shadowOf(web).getLastLoadedUrl());

        bridge("zmsport://alert.message?msg=Closed%20today");
        // The alert uses the same content view id as `ConfirmDialog`.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Closed today",
                ((TextView) alert.findViewById(R.id.dc_dialog_txt_content)).getText().toString());
    }

    @Test
    public void aTitleWithAStrayPercentSignIsShownAsSent() {
        H5Activity page = open(PAGE);
        // A `%` with no hex digits after it is not a valid escape, yet the title still shows
        // exactly as sent.
        bridge("zmsport://set.nav.title?title=100%");
        assertEquals("100%", ((TextView) page.findViewById(R.id.tv_top_middle)).getText().toString());
    }

    @Test
    public void bridgeParametersKeepOnlyWellFormedPairs() {
        // Duplicate keys keep the last value, so `a` is "4". `b` has an empty value and `c` has a
        // second '=', so both are dropped. `d` is decoded as UTF-8 to "中".
        Map<String, String> params = AppUtils.parseUrlParams("zmsport://x?a=1&b=&c=2=3&d=%E4%B8%AD&a=4");
        assertEquals("4", params.get("a"));
        assertEquals("中", params.get("d"));
        assertFalse(params.containsKey("b"));
        assertFalse(params.containsKey("c"));
    }
}
