/*
 * Three smaller checks. `BannerDetailActivity.launch` builds an intent whose address the screen
 * loads into its WebView. The discovery list fills from the server, and its back-home button
 * starts `MainActivity` with `skipmain` set to 1. Two screens with no setup beyond their intent
 * open without finishing.
 */
package com.welvodex.dongle.biz.trainplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.trainplan.activity.BannerDetailActivity;
import com.welvodex.dongle.biz.trainplan.activity.TPdiscoveryActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanCountDownActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner page, the recommended matches after training, and the two screens without a job. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanOtherScreensTest {

    @Test
    public void bannerPageLoadsItsAddress() {
        // A plain host Activity gives `launch` a context whose started intent the shadow can
        // capture.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerDetailActivity.launch(host, "http://127.0.0.1/banner.html");
        // The shadow keeps started intents instead of launching them, so the banner screen is
        // built from this one.
        Intent in = shadowOf(host).getNextStartedActivity();
        BannerDetailActivity a = Robolectric.buildActivity(BannerDetailActivity.class, in).setup().get();
        // `getLastLoadedUrl` records the last address passed to `loadUrl`.
        assertEquals("http://127.0.0.1/banner.html", shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void discoveryListsOpenMatchesAndGoesHome() {
        // `login` also starts the server through `TrainSupport.server`.
        TrainSupport.login();
        TPdiscoveryActivity a = Robolectric.buildActivity(TPdiscoveryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView_tp_discovery);
        // The list wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is counted
        // and header rows are left out.
        TestSupport.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        a.findViewById(R.id.tp_discovery_backHome).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries `skipmain` set to 1.
        assertEquals(1, home.getIntExtra("skipmain", 0));
    }

    @Test
    public void screensWithoutAJobOpen() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TrainPlanCountDownActivity.class);
        // Not finishing right after setup means `onCreate` did not close the screen without
        // extras.
        assertFalse(Robolectric.buildActivity(TrainPlanCountDownActivity.class, in).setup().get().isFinishing());
        TrainPlanDataActivity data = Robolectric.buildActivity(TrainPlanDataActivity.class).setup().get();
        assertTrue(data.findViewById(R.id.textView_plan_title) != null);
    }
}
