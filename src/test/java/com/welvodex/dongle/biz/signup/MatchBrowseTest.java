/*
 * Exercises browsing matches: the match list, the search screen with its hot tags and typed
 * searches, the match page with its projects, collect, share and apply steps, and a match that is
 * not yet open. Tests use the static helpers from Signup to log in, build screens, wait on the
 * server's replies and read started Intents. Each test builds its screen, waits for the
 * server-loaded content it needs and only then clicks, so every click acts on loaded data.
 */
package com.welvodex.dongle.biz.signup;

import static com.welvodex.dongle.biz.signup.Signup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.MatchApplay;
import com.welvodex.dongle.biz.signup.activity.MatchDetail;
import com.welvodex.dongle.biz.signup.activity.MatchSearch;
import com.welvodex.dongle.biz.signup.activity.ProjectSelectActivity;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.MatchDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs: the match list, search by name and hot tags, the match page (projects, countdown, collect, apply). */
@RunWith(RobolectricTestRunner.class)
public class MatchBrowseTest {

    /**
     * Rows live in the pull-to-refresh widget's inner ListView, not in the widget.
     */
    private static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getPullableView();
    }

    @Test
    public void matchListOpensDetailAndSearch() {
        logIn();
        MatchApplay a = start(MatchApplay.class, (Bundle) null);
        // The list loads three matches; the first row opens match "1".
        waitFor(() -> list(a).getAdapter().getCount() == 3);
        clickItem(list(a), 0);
        Intent detail = next(a);
        assertEquals(MatchDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("macthId"));
        // The text on the right of the title bar opens the search screen.
        click(a, R.id.tv_title_right);
        assertEquals(MatchSearch.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void searchByNameAndHotTags() {
        MatchSearch a = start(MatchSearch.class, (Bundle) null);
        LinearLayout container = a.findViewById(R.id.container);
        // Hot tags are added as rows of LinearLayouts inside container; the first tag is the first
        // child of the first row, and tapping it opens match "1" directly.
        waitFor(() -> container.getChildCount() > 0);
        TextView tag = (TextView) ((LinearLayout) container.getChildAt(0)).getChildAt(0);
        assertEquals("滨江马拉松", tag.getText().toString());
        tag.performClick();
        assertEquals("1", next(a).getStringExtra("macthId"));

        EditText box = a.findViewById(R.id.edtSearchInfo);
        box.setText("夜跑");
        // Runs the search as the keyboard's search key would, since the screen searches on that
        // action rather than on each keystroke.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One match is found for this query, and the header states the count.
        waitFor(() -> list(a).getAdapter().getCount() == 1);
        assertEquals("搜索到: 1项赛事", ((TextView) a.findViewById(R.id.txtHaveMatch)).getText().toString());

        box.setText("游泳");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView none = a.findViewById(R.id.txtRecommandMatch);
        // The not-found text quotes the query, so waiting for the query in it shows this search's
        // reply has arrived.
        waitFor(() -> none.getText().toString().contains("游泳"));
        assertEquals("未能找到与“游泳”相关的赛事信息", none.getText().toString());
        assertEquals(2, list(a).getAdapter().getCount()); // the hot matches instead

        box.setText("夜跑"); // a new search after "not found" starts over
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the found layout to show again proves the not-found state was cleared.
        waitFor(() -> a.findViewById(R.id.linearHaveMatch).getVisibility() == View.VISIBLE);
        assertEquals(1, list(a).getAdapter().getCount());
    }

    @Test
    public void detailShowsProjectsCollectsAndApplies() {
        String uid = logIn();
        Bundle extras = new Bundle();
        extras.putString("macthId", "1");
        MatchDetail a = start(MatchDetail.class, extras);
        ListView projects = a.findViewById(R.id.detailList);
        // Match 1 lists five projects.
        waitFor(() -> projects.getAdapter().getCount() == 5);
        assertEquals("马拉松-赛事信息", ((TextView) a.findViewById(R.id.tv_title_content)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.txtCountDown)).getText().toString().startsWith("距报名截止\n"));
        // The pattern requires the label, a 1, a comma and then 2 followed by two digits, so a
        // sign-up count from 1,200 to 1,299 written with a thousands separator.
        assertTrue(((TextView) a.findViewById(R.id.txtMatchPeople)).getText().toString().matches("报名人数：1,2\\d\\d"));

        TextView collect = a.findViewById(R.id.txtAttention);
        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collect.getText()));
        // The server's collects table, printed, must map this member to [1], proving the click
        // reached the server and not only the label.
        assertTrue(server().table("bizsignup.collects", () -> null).toString().contains(uid + "=[1]"));
        collect.performClick();
        // A second click removes the collect and the label returns.
        waitFor(() -> "收藏".contentEquals(collect.getText()));

        a.findViewById(R.id.img_title_right).performClick(); // share
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_weixin).performClick();
        // Choosing a share target closes the share popup.
        assertTrue(!share.isShowing());

        click(a, R.id.btnApply);
        PopupWindow statement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Applying first shows a statement popup; only agreeing starts project selection.
        statement.getContentView().findViewById(R.id.btnAgree).performClick();
        Intent choose = next(a);
        assertEquals(ProjectSelectActivity.class.getName(), choose.getComponent().getClassName());
        // The match data travels as a serialized extra and must hold the same five projects the
        // page listed.
        MatchDetailEntity data = (MatchDetailEntity) choose.getSerializableExtra("data");
        assertNotNull(data);
        List<?> p = data.getProjectListMap();
        assertEquals(5, p.size());
    }

    @Test
    public void preparingMatchCannotBeApplied() {
        logIn();
        Bundle extras = new Bundle();
        extras.putString("macthId", "2");
        MatchDetail a = start(MatchDetail.class, extras);
        TextView countDown = a.findViewById(R.id.txtCountDown);
        // Match 2 shows the preparing text in place of a countdown, and its apply button is
        // disabled.
        waitFor(() -> "筹备中".contentEquals(countDown.getText()));
        assertTrue(!a.findViewById(R.id.btnApply).isEnabled());
    }
}
