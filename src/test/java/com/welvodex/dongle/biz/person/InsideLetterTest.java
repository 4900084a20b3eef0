/*
 * Exercises the site message list of InsideLetterActivity for a new member who has the operator's
 * 12 messages. Pages hold 10 rows: pulling up appends the next page and pulling down reloads the
 * first. The read and delete actions are checked against the server's counters, fetched by
 * counts() from the insideLetterCount endpoint rather than from the screen. Setup builds the
 * screen with the "HasInfo" extra set to true and keeps the pull-to-refresh wrapper, whose inner
 * ListView list() returns.
 */
package com.welvodex.dongle.biz.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: site messages, ten a page; mark all read; a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class InsideLetterTest {
    /**
     * The logged-in member's id, sent as "uid" when the counters are read.
     */
    private String uid;
    private InsideLetterActivity screen;
    /**
     * The wrapper that takes the pull gestures; the rows live in its inner list.
     */
    private PullToRefreshListView pull;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        uid = BizServer.loggedIn(BizServer.newPhone(), "secret12");
        // Built with "HasInfo" true, the screen starts loading messages as soon as it is set up.
        screen = Robolectric.buildActivity(InsideLetterActivity.class, new Intent().putExtra("HasInfo", true)).setup().get();
        pull = (PullToRefreshListView) screen.findViewById(R.id.ullToRefreshListView);
    }

    /**
     * Read through the wrapper each time, so later checks see the list as it is then.
     */
    private ListView list() {
        return pull.getPullableView();
    }

    /**
     * Returns the "data" object of the counters answer, which holds insideLetterUnReadCount and
     * insideLetterAllCount as strings.
     */
    private JSONObject counts() throws Exception {
        return TestSupport.post("/interface/member/do/insideLetterCount.jsp", "uid", uid).getJSONObject("data");
    }

    @Test
    public void pagesAreLoadedByPullingUp() throws Exception {
        // a new member has the operator's 12 messages
        TestSupport.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 10);
        // Pulling up loads the second page, 2 more rows, so the list reaches 12.
        Pull.up(pull);
        TestSupport.waitFor(() -> list().getAdapter().getCount() == 12);
        // Pulling down reloads from the first page, so the 12 rows go back to 10 rather than
        // growing.
        Pull.down(pull);
        TestSupport.waitFor(() -> list().getAdapter().getCount() == 10);
    }

    @Test
    public void markAllReadAndDeleteOne() throws Exception {
        TestSupport.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 10);
        // The counters come back as strings, so "12" is compared, not the number 12.
        assertEquals("12", counts().getString("insideLetterUnReadCount"));
        assertTrue(screen.findViewById(R.id.btnRead).isEnabled());
        screen.findViewById(R.id.btnRead).performClick();
        // counts() declares Exception, so the condition wraps any failure in an AssertionError.
        TestSupport.waitFor(() -> {
            try {
                return "0".equals(counts().getString("insideLetterUnReadCount"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Calls the long-click listener straight on the first row, at position 0, which opens the
        // delete confirm.
        list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(0), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button deletes; the total must then fall from 12 to 11.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> {
            try {
                return "11".equals(counts().getString("insideLetterAllCount"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The confirm must close once the delete is done.
        assertFalse(confirm.isShowing());
    }
}
