/*
 * Drives the person screens that list a member's sign-up orders, race tickets and collected
 * matches against the test server with Robolectric. Each test first puts data on the server,
 * either orders through Orders.halfMarathon or a collect request, then builds the screen. It waits
 * for the screen's list to load and checks the row count or the Intent that a click starts. The
 * screens find the logged-in member themselves; the uid from setUp only ties the posted data to
 * that member.
 */
package com.welvodex.dongle.biz.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.signup.activity.MatchDetail;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13, 15, 16 and 17: race tickets, my sign-up orders, collected matches, orders waiting for payment. */
@RunWith(RobolectricTestRunner.class)
public class OrdersScreensTest {
    /**
     * Member logged in by setUp; every order and collect in these tests is made for this id so the
     * screens list them.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The server must be up before loggedIn, since the login goes through it.
        TestSupport.server();
        // A new phone number per test gives a new member, so the exact row counts below see only
        // this test's orders.
        uid = BizServer.loggedIn(BizServer.newPhone(), "secret12");
    }

    /**
     * Both order screens use the pull-to-refresh widget, whose rows live in the inner ListView it
     * returns, not in the widget itself.
     */
    private static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getPullableView();
    }

    private static void waitForRows(ListView list, int rows) {
        // Rows load asynchronously, so this polls until the adapter exists and holds exactly rows
        // entries; the null check keeps the poll from failing before the first page arrives.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    @Test
    public void signUpOrdersAndTheOnesToPay() throws Exception {
        // One order to pay later (100) and one free order with the promo code; both show in the
        // sign-up list, giving 2 rows.
        Orders.halfMarathon(uid, "张三", false);
        Orders.halfMarathon(uid, "李四", true);

        MyApplicationFormActivity orders = Robolectric.buildActivity(MyApplicationFormActivity.class).setup().get();
        waitForRows(list(orders), 2);
        orders.findViewById(R.id.txtSelectOrder).performClick();
        // The number-order tab has no rows for this member, so the tab signals it with a toast;
        // waiting on that text shows the tab finished loading.
        TestSupport.waitFor(() -> "没有相关的选号订单".equals(ShadowToast.getTextOfLatestToast()));
        orders.findViewById(R.id.txtMatchOrder).performClick();
        // Switching back reloads the match orders into the same list, again 2 rows.
        waitForRows(list(orders), 2);

        // only the order that costs money waits for payment
        WaitPayfor toPay = Robolectric.buildActivity(WaitPayfor.class).setup().get();
        waitForRows(list(toPay), 1);
    }

    @Test
    public void aPaidOrderGivesARaceTicket() throws Exception {
        Orders.halfMarathon(uid, "王五", true);
        CompetitionTicket tickets = Robolectric.buildActivity(CompetitionTicket.class).setup().get();
        ListView rows = list(tickets);
        waitForRows(rows, 1);
        // Tapping the first ticket must start the detail screen with status "0" as an extra.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detail = shadowOf(tickets).getNextStartedActivity();
        assertEquals(CompetitionTicketsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("0", detail.getStringExtra("status"));

        // Building the detail from the captured Intent gives it the same extras a real tap passes.
        CompetitionTicketsDetail screen = Robolectric.buildActivity(CompetitionTicketsDetail.class, detail).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.txtContestantName);
        // The name is filled in after a server reply; contentEquals compares with the CharSequence
        // getText returns.
        TestSupport.waitFor(() -> "王五".contentEquals(name.getText()));
        assertEquals("半程马拉松（21公里）", ((TextView) screen.findViewById(R.id.txtItemName)).getText().toString());

        // the match has not been run yet: no used tickets
        tickets.findViewById(R.id.txtCompetitioned).performClick();
        // The tab switch reloads the same ListView held in rows, so its count drops from 1 to 0.
        waitForRows(rows, 0);
    }

    @Test
    public void collectedMatchesOpenTheirPage() throws Exception {
        TestSupport.post("/interface/match/do/collectMatch.jsp", "matchId", "1", "uid", uid, "status", "1");
        MyCollect screen = Robolectric.buildActivity(MyCollect.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.list);
        // MyCollect uses a plain ListView with id list rather than the pull-to-refresh widget.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent match = shadowOf(screen).getNextStartedActivity();
        assertEquals(MatchDetail.class.getName(), match.getComponent().getClassName());
        // The match page reads the id under the key macthId, so the Intent must carry it under
        // that spelling.
        assertEquals("1", match.getStringExtra("macthId"));
    }
}
