/*
 * Exercises MainActivity after TestSupport.server(). It covers tab switching checked through
 * fragment tags, the run button's login redirect, and a back-twice exit that also closes an open
 * H5Activity. It also covers the unread point and push alias for a logged-in user, start-up from a
 * saved login without a profile, and the guide shown once for an older version code. The shown
 * helper reads tab visibility from the platform FragmentManager by tag, so the tab checks depend
 * on the tags "sports_list" and "me".
 */
package com.welvodex.dongle.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Main screen: bottom bar, run button, back-twice exit, unread point, push alias, guide. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A tag with no fragment returns null and counts as not shown, as does a fragment that was
     * added but is hidden.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment fragment = main.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && !fragment.isHidden();
    }

    @Test
    public void bottomBarSwitchesTabsAndRunButtonAsksForLogin() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, "sports_list"));

        main.findViewById(R.id.lbb_layout_me).performClick();
        // The click commits a fragment transaction that runs on the main looper, so idle() is
        // needed before the tags are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "me"));
        assertFalse(shown(main, "sports_list"));
        main.findViewById(R.id.lbb_layout_match).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "sports_list"));
        assertFalse(shown(main, "me"));

        // With nobody logged in, the run button starts LoginActivity, and the main screen stays
        // open.
        main.findViewById(R.id.lbb_img_run).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceClosesEveryScreen() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second screen is opened so the exit can be shown to close it as well as MainActivity.
        H5Activity page = Robolectric.buildActivity(H5Activity.class,
                H5Activity.createIntentWithTitle(main, true, "t", "http://h5.sportsapp.example/a.html")).setup().get();

        // The first back press only shows the toast; the second press, sent without any idle in
        // between, exits.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The H5 page finishes asynchronously, so waitFor polls its isFinishing before the main
        // screen is checked.
        TestSupport.waitFor(page::isFinishing);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInUserGetsUnreadPointAndPushAlias() {
        TestSupport.server();
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        // Logging in before the screen is built lets its setup run as this user.
        Accounts.logIn(user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup meTab = main.findViewById(R.id.lbb_layout_me);
        View redPoint = meTab.findViewById(R.id.lbbi_img_red_point);
        TestSupport.waitFor(() -> redPoint.getVisibility() == View.VISIBLE);
        // The alias is "idc_" followed by the user's zm_id, read from the private preferences file
        // the test expects the push setup to write.
        assertEquals("idc_" + user.get("zm_id"), main.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("alias", null));
    }

    @Test
    public void aSavedLoginWithoutItsProfileOpensTheMainScreen() throws Exception {
        TestSupport.server();
        // The login was saved, then the app closed before the profile arrived.
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        // No app restart in one test: the login saved as AppUtils.saveLoginInfo writes it and read back as the app's start does.
        JSONObject data = new JSONObject().put("zm_id", user.get("zm_id")).put("access_token", TestSupport.server().login((String) user.get("zm_id")));
        AppUtils.saveLoginInfo(data);
        ZmApplication.getInstance().setLoginInfo(ZmToken.fromJson(data));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, "sports_list"));
        // The screen still opens on the match list, and the profile comes later, so waitFor polls
        // until the app's user info carries this zm_id.
        TestSupport.waitFor(() -> user.get("zm_id").equals(ZmApplication.getInstance().getUserInfo().zmId));
    }

    @Test
    public void guideShowsOnceForAnOldVersionCode() throws Exception {
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The package is reinstalled with versionCode 15 so the app sees an old version code, the
        // case in which the guide appears.
        info.versionCode = 15;
        shadowOf(app.getPackageManager()).installPackage(info);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View guide = main.findViewById(R.id.am_layout_guide);
        ViewPager pager = main.findViewById(R.id.am_viewpager_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide has 4 pages, so item 3 is the last.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Only the last page's image closes the guide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.lnvg_img_guide);
            // Looping over the pager's children avoids relying on which child holds page 3; images
            // without a click listener are passed over.
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        assertEquals(View.GONE, guide.getVisibility());

        // A second MainActivity in the same test reads the stored state, so a GONE guide shows
        // that closing the first one marked it as seen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.am_layout_guide).getVisibility());
    }
}
