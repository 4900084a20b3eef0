/*
 * Drives the match list tab of MainActivity against the seeded server data. The 13 seeded matches
 * give a first page of 10 and a second page of 3, after which load-more stops. One test walks
 * through paging, refresh and the banner's two ads. Another taps the third row and checks the H5
 * page's title and url. The last destroys a main screen while its first load is still pending,
 * then checks that the next screen fills its list and keeps the run button's bitmap usable.
 */
package com.welvodex.dongle.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.common.customview.banner.ZmBanner;
import com.welvodex.dongle.mainpage.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Match list tab: refresh, pages of 10 until the server has no more, ad banner, open a match. */
@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

    @Test
    public void pagesUntilNoMoreAndKeepsTheBannerAcrossRefreshes() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BGARefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        ListView list = main.findViewById(R.id.lv_matches);
        ZmBanner banner = main.findViewById(R.id.zm_banner);
        // Both conditions are waited on, since the rows can arrive before the refresh header has
        // finished.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10 && !refresh.isRefreshing());
        // The two seeded banner ads (ad_type 2) replace the empty placeholder page.
        assertEquals(2, banner.getItemCount());

        refresh.beginLoadingMore();
        // Loading more is asynchronous; the flag drops once the page has been applied.
        TestSupport.waitFor(() -> !refresh.isLoadingMore());
        // 13 seeded matches: the second page holds 3, so it is the last.
        assertEquals(13, list.getAdapter().getCount());
        // After the short last page, a further load-more request ends at once, so isLoadingMore is
        // false with no wait.
        refresh.beginLoadingMore();
        assertFalse(refresh.isLoadingMore());

        // A pull refresh goes back to the first page: the list returns to 10 rows, and the banner
        // holds the same 2 ads without doubling.
        refresh.beginRefreshing();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(2, banner.getItemCount());
        // Paging works again after the refresh, which shows the end-of-list state was reset along
        // with the list.
        refresh.beginLoadingMore();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 13);
    }

    @Test
    public void tappingAMatchOpensItsPage() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_matches);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        // The extra 200 ms lets the list lay out its rows, so getChildAt(2) exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Child 2 is the third row, which holds match 3, as the title and the match_id=3 url
        // confirm.
        list.getChildAt(2).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Harbour 10K", page.getStringExtra("title"));
        // The url is the server's base address, the match's h5 path, and a match_id query.
        assertEquals(TestSupport.server().baseUrl() + "/h5/match/3.html?match_id=3", page.getStringExtra("url"));
    }

    @Test
    public void leavingWhileTheListLoadsBreaksNeitherItNorTheNextMainScreen() {
        TestSupport.server();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Right after setup, the run button's loading animation is visible, so the first load is
        // still pending when this screen is destroyed.
        assertTrue(first.get().findViewById(R.id.iv_run_loading).getBackground().isVisible());
        first.pause().stop().destroy();

        // the first screen's late page and ads come in meanwhile; the loading frames are the run
        // button's images, which the next main screen shows
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_matches);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        ImageView run = main.findViewById(R.id.lbb_img_run);
        // isRecycled would be true if tearing down the first screen had freed bitmaps that this
        // screen still draws.
        assertFalse(((BitmapDrawable) run.getDrawable()).getBitmap().isRecycled());
    }
}
