/*
 * Tests the message list against the server's per-user notices, which serverNotices() reads
 * directly. setUp waits for the first page of 10 rows. The tests then page with load more until a
 * short page, make a failed load more retry the same page, and refresh back to one page. They also
 * delete by long press with a confirm dialog, and open a message whose detail marks it read on the
 * server. Row counts leave out the list's header view.
 */
package com.welvodex.dongle.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.message.view.MsgActivity;
import com.welvodex.dongle.message.view.MsgDetailActivity;
import com.welvodex.dongle.userinfo.Profiles;
import com.welvodex.dongle.util.PreferenceStore;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** J27, J28: messages, paged with load more and pull refresh, long-press delete, and the detail that marks one read. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
    private Map<String, Object> user;
    private MsgActivity screen;
    private ListView list;

    /**
     * Each test starts after the first page is shown, 10 rows, so counts below are relative to
     * that.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn();
        screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
        list = screen.findViewById(R.id.listview);
        TestSupport.waitFor(() -> rows() == 10);
    }

    /** Message rows (the list also has a spacer header). */
    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> serverNotices() {
        Map<String, List<Map<String, Object>>> all = TestSupport.server().table("profile.notices", ConcurrentHashMap::new);
        return all.get(user.get("zm_id"));
    }

    @Test
    public void pagesLoadMoreUntilAShortPageAndRefreshStartsOver() {
        // Opening the screen stores a read flag under "msg_read" followed by the user's id.
        assertTrue(PreferenceStore.getBoolean("msg_read" + user.get("zm_id"), false));
        BGARefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // The second page holds only 2 more messages, giving 12. A page shorter than 10 ends the
        // paging, so the next load more stops at once and nothing is requested.
        refresh.beginLoadingMore();
        TestSupport.waitFor(() -> rows() == 12);
        refresh.beginLoadingMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isLoadingMore());

        // Refresh replaces the rows with the first page again, 10 rows.
        refresh.beginRefreshing();
        TestSupport.waitFor(() -> rows() == 10 && !refresh.isRefreshing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        BGARefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // route returns the handler it replaces, so the original can be put back. The finally
        // block restores it even if the wait fails, so later requests reach the real list again.
        StubServer.Handler lists = TestSupport.server().route("/notice/lists", req -> new StubServer.Raw(500, new byte[0], "text/plain"));
        try {
            refresh.beginLoadingMore();
            TestSupport.waitFor(() -> !refresh.isLoadingMore());
        } finally {
            TestSupport.server().route("/notice/lists", lists);
        }
        // If the failed attempt had advanced the page number, this load would skip a page. Getting
        // 12 rows shows the second page was asked for again.
        refresh.beginLoadingMore();
        TestSupport.waitFor(() -> rows() == 12);
    }

    @Test
    public void longPressDeletesOnTheServerAndInTheList() {
        String title = serverNotices().get(0).get("notice_title").toString();
        // Position 1 is the first message, because position 0 is the header.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.whether_delete_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> rows() == 9);
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The server started with 12 notices, so one delete leaves 11, and none of them has the
        // deleted title.
        assertEquals(11, serverNotices().size());
        for (Map<String, Object> n : serverNotices()) {
            assertFalse(title.equals(n.get("notice_title")));
        }
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() {
        Map<String, Object> first = serverNotices().get(0);
        // The click passes the notice id to the detail screen. The detail is then built from that
        // same intent, as the system would start it.
        list.getOnItemClickListener().onItemClick(list, null, 1, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(((Number) first.get("notice_id")).intValue(), open.getIntExtra("intent_notice_id", -1));

        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        TestSupport.waitFor(() -> first.get("notice_title").equals(title.getText().toString()));
        assertEquals(first.get("notice_content"), ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // Loading the detail sets the notice's read value to 2 on the server.
        assertEquals(2, first.get("notice_read"));
        assertEquals(ZmApplication.getInstance().getString(R.string.msg),
                ((TextView) detail.findViewById(R.id.tv_top_middle)).getText().toString());
    }
}
