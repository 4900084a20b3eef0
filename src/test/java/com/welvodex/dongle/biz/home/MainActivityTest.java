/*
 * Checks the home screen for a member who has just logged in: the totals and banner loaded from
 * the server, the push registration id stored on the member's record, and the entries and buttons
 * that start other screens. Every test starts from a member that BizServer.loggedIn creates and
 * logs in, whose id is kept in uid. Started screens are checked through next(), which takes the
 * next started intent from Robolectric. The back button must ask before the activity closes.
 * Coming back through a new intent with skipmain=1 has to reload the totals from the server, which
 * the last test shows by saving a run directly through the server API.
 */
package com.welvodex.dongle.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.person.PersonActivity;
import com.welvodex.dongle.biz.signup.activity.MatchApplay;
import com.welvodex.dongle.biz.trainplan.activity.RunningActivity;
import com.welvodex.dongle.biz.trainplan.activity.TrainPlanActivity;
import com.welvodex.dongle.common.widget.AutoScrollViewPager;
import com.welvodex.dongle.receive.MyJPushReceive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Jobs 3 and 3a: the home screen of this version: totals, banner, entries, run and person buttons, push token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Member id of the logged-in member, used to read its server record and to save a run on its
     * behalf.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Logging in before the activity is built means MainActivity starts with a member already
        // in session.
        uid = BizServer.loggedIn(BizServer.newPhone(), "secret12");
    }

    @Test
    public void homeShowsTheMembersTotalsAndOpensItsEntries() {
        // The controller is kept as well as the activity so later steps can drive the lifecycle or
        // deliver intents.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        // the push registration id reaches the member's record
        TestSupport.waitFor(() -> JPushInterface.getRegistrationID(home).equals(BizServer.user(uid).get("token")));
        // totals of a member who has not run yet, and the operator's banner pictures
        TestSupport.waitFor(() -> ((AutoScrollViewPager) home.findViewById(R.id.ac_main_asvp)).getAdapter() != null);
        // A member with no runs must show 0 km; parsing as a double accepts "0", "0.0" or "0.00"
        // alike.
        assertEquals(0, Double.parseDouble(((TextView) home.findViewById(R.id.main_total_km)).getText().toString()), 0);
        // The banner needs at least one page, and the indicator row needs exactly one dot per
        // page: 3 pictures mean 3 children in ac_main_ll_points.
        int pages = ((AutoScrollViewPager) home.findViewById(R.id.ac_main_asvp)).getAdapter().getCount();
        assertTrue(pages > 0);
        assertEquals(pages, ((LinearLayout) home.findViewById(R.id.ac_main_ll_points)).getChildCount());

        // The entries are found by position: the first child of each group, the sign-up one
        // checked by its label as well.
        TextView signUp = (TextView) ((LinearLayout) home.findViewById(R.id.viewgroup_one)).getChildAt(0);
        assertEquals("赛事报名", signUp.getText().toString());
        signUp.performClick();
        // Each tap must start exactly the screen named; next() takes the intent off the queue, so
        // the following check sees only the next start.
        assertEquals(MatchApplay.class.getName(), next(home));
        TextView plans = (TextView) ((LinearLayout) home.findViewById(R.id.viewgroup_two)).getChildAt(0);
        plans.performClick();
        assertEquals(TrainPlanActivity.class.getName(), next(home));
        // The run and person-center buttons are plain views, tapped by id rather than by position.
        home.findViewById(R.id.main_running_iv).performClick();
        assertEquals(RunningActivity.class.getName(), next(home));
        home.findViewById(R.id.person_center).performClick();
        assertEquals(PersonActivity.class.getName(), next(home));
    }

    @Test
    public void backAsksBeforeClosingAndPushesAreForwarded() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home screen's receiver takes the pushes MyJPushReceive forwards
        assertTrue(shadowOf(home.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(MyJPushReceive.jPush)));

        // The first back press must not finish the screen; it only shows the confirm dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel both closes the dialog and leaves the home screen running.
        assertTrue(!dialog.isShowing() && !home.isFinishing());
        // A second back press opens a fresh dialog, and its submit button is what finishes the
        // activity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void comingBackFromATrainingReloadsTheTotals() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TextView km = (TextView) c.get().findViewById(R.id.main_total_km);
        // Waits for the first totals to arrive, so the later change can be told apart from the
        // initial load.
        TestSupport.waitFor(() -> km.getText().length() > 0);
        // Saves a 5 km, 1800 s run for the member straight through the server, as a finished
        // training would, without opening the training screens.
        TestSupport.post("/t/run/interface/history/do/saveMapData.jsp", "userId", uid, "totalKm", "5", "moveTime", "1800",
                "runningFlag", "1", "map", "[]");
        // the training screens come back to the one home screen (singleTask) with skipmain=1
        c.newIntent(new android.content.Intent(c.get(), MainActivity.class).putExtra("skipmain", 1));
        // Only a reload after the new intent can turn the shown total into 5; the screen is not
        // recreated.
        TestSupport.waitFor(() -> Double.parseDouble(km.getText().toString()) == 5);
    }

    /**
     * Uses getNextStartedActivity, which removes the intent from the queue, so calling it twice in
     * a row checks two different starts.
     */
    private static String next(MainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
