/*
 * Tests MyMsgListActivity in the two list modes chosen by the "tag" extra, "sign_up" and "score".
 * signUp writes rows straight into the server's sports.signs table, so each test controls how many
 * sign-ups exist and what they hold. rows reads the adapter count, or -1 before an adapter is set.
 * The tests cover paging by ten with load more, a reload when an OptionHolder is posted on the
 * default EventBus, the empty tip, and the score list built from a race card in sports.cards.
 */
package com.welvodex.dongle.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.event.OptionHolder;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;
import com.welvodex.dongle.userinfo.view.MyScoreDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import de.greenrobot.event.EventBus;

/** J17, J18: my sign-ups (paged, pull refresh, load more) and my results, opened as the "me" tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn();
    }

    private MyMsgListActivity open(String tag) {
        return Robolectric.buildActivity(MyMsgListActivity.class, new Intent().putExtra("tag", tag)).setup().get();
    }

    /**
     * -1 keeps a wait for 0 rows from passing before any adapter exists.
     */
    private static int rows(MyMsgListActivity screen) {
        ListView list = screen.findViewById(R.id.fl_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @SuppressWarnings("unchecked")
    private void signUp(int count) {
        List<Map<String, Object>> signs = TestSupport.server().table("sports.signs", CopyOnWriteArrayList::new);
        for (int i = 0; i < count; i++) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("id", "7" + i + user.get("zm_id"));
            sign.put("zm_id", user.get("zm_id"));
            sign.put("match_name", "Match " + i);
            sign.put("project_name", "10K");
            sign.put("match_date", "2025-05-01");
            sign.put("sign_status", i == 0 ? 51 : 12);
            sign.put("sign_status_info", "Signed up");
            sign.put("record_id", i == 0 ? 9001 : 0);
            signs.add(sign);
        }
    }

    @Test
    public void signUpsPageByTenAndRefreshOnUpdateEvent() {
        signUp(12);
        MyMsgListActivity screen = open("sign_up");
        // Of 12 sign-ups the first page shows 10.
        TestSupport.waitFor(() -> rows(screen) == 10);
        assertEquals(screen.getString(R.string.my_sign_up), ((TextView) screen.findViewById(R.id.tv_top_middle)).getText().toString());

        BGARefreshLayout refresh = screen.findViewById(R.id.container_content);
        // Load more adds the last 2 for 12. A second load more adds nothing, so the test waits for
        // loading to stop and checks the count is unchanged.
        refresh.beginLoadingMore();
        TestSupport.waitFor(() -> rows(screen) == 12);
        refresh.beginLoadingMore();
        TestSupport.waitFor(() -> !refresh.isLoadingMore());
        assertEquals(12, rows(screen));

        // One more sign-up and an OptionHolder event reload from the first page: the list is back
        // to 10 rows, replacing the old ones rather than appending.
        signUp(1);
        EventBus.getDefault().post(new OptionHolder());
        TestSupport.waitFor(() -> rows(screen) == 10);

        // The newest sign-up is first; one with a result (51) opens the score detail.
        ListView list = screen.findViewById(R.id.fl_listview);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.amsl_layout_sign_number).getVisibility());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyScoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // record_id 9001 of the first row arrives as the MyScore id "9001".
        assertEquals("9001", ((MyScore) next.getParcelableExtra("score")).id);
    }

    @Test
    public void noSignUpsShowTheEmptyTip() {
        MyMsgListActivity screen = open("sign_up");
        View empty = screen.findViewById(R.id.ll_empty);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(((TextView) screen.findViewById(R.id.tv_empty_tip)).getText().toString().isEmpty());
    }

    @Test
    public void aRefreshWithNoSignUpsLeftShowsTheEmptyTip() {
        signUp(3);
        MyMsgListActivity screen = open("sign_up");
        TestSupport.waitFor(() -> rows(screen) == 3);
        List<Map<String, Object>> signs = TestSupport.server().table("sports.signs", CopyOnWriteArrayList::new);
        // Removing all the user's sign-ups and then refreshing shows the empty tip and leaves 0
        // rows, so a refresh clears rows from before.
        signs.removeIf(sign -> user.get("zm_id").equals(sign.get("zm_id")));
        EventBus.getDefault().post(new OptionHolder());
        View empty = screen.findViewById(R.id.ll_empty);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(screen));
    }

    @Test
    public void resultsOfTheUsersRaceCardsAreListed() {
        // Cards are keyed by zm_id; the user gets one card with a card number.
        Map<String, List<Map<String, Object>>> cards = TestSupport.server().table("sports.cards", ConcurrentHashMap::new);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", 1);
        card.put("card_number", "110101199003071234");
        cards.put((String) user.get("zm_id"), new CopyOnWriteArrayList<>(java.util.Collections.singletonList(card)));

        MyMsgListActivity screen = open("score");
        // One score row comes back for that card, its name supplied by the server.
        TestSupport.waitFor(() -> rows(screen) == 1);
        assertEquals(screen.getString(R.string.my_score), ((TextView) screen.findViewById(R.id.tv_top_middle)).getText().toString());
        ListView list = screen.findViewById(R.id.fl_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lakeside Half Marathon", ((TextView) row.findViewById(R.id.amsl_tv_name)).getText().toString());
    }
}
