/*
 * Checks project choice on MarathonTypeActivity for a logged-in user. open builds a MatchInfo
 * Intent and waits for the next button, choose clicks a row, and Runners.click presses next and
 * idles the main looper. The chosen project decides the started screen: SignupActivity for single
 * projects and for ones without sign rules, RacePeoPleSelectActivity for team ones. The single
 * case also builds the form to find the user's own card in it.
 */
package com.welvodex.dongle.sports;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.view.MarathonTypeActivity;
import com.welvodex.dongle.sports.view.RacePeoPleSelectActivity;
import com.welvodex.dongle.sports.view.SignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13: choose a project of a match; a team project goes to participant choice, a single one to the form. */
@RunWith(RobolectricTestRunner.class)
public class MarathonTypeActivityTest {

    /**
     * The id returned by login, used to reach this user's race cards on the server.
     */
    private String zmId;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        zmId = Runners.logIn();
    }

    private MarathonTypeActivity open(int matchId) {
        MatchInfo match = new MatchInfo();
        match.id = matchId;
        match.name = "Match " + matchId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarathonTypeActivity.class).putExtra("sports_info", match);
        MarathonTypeActivity screen = Robolectric.buildActivity(MarathonTypeActivity.class, intent).setup().get();
        // The tests rely on the next button being enabled only once the project rows are in place,
        // so rows exist before they are clicked.
        TestSupport.waitFor(() -> screen.findViewById(R.id.amt_btn_next).isEnabled());
        return screen;
    }

    private static void choose(MarathonTypeActivity screen, int row) {
        ((LinearLayout) screen.findViewById(R.id.amt_layout_content)).getChildAt(row).performClick();
    }

    @Test
    public void singleProjectGoesToTheFormWithTheOwnCard() {
        MarathonTypeActivity screen = open(1);
        LinearLayout rows = screen.findViewById(R.id.amt_layout_content);
        // Match 1 lists four projects: row 0 is the balloted marathon and row 3 is the full 10 km.
        assertEquals(4, rows.getChildCount());
        assertEquals("Marathon (ballot)", Runners.text(rows.getChildAt(0), R.id.lmti_tv));

        click(screen, R.id.amt_btn_next);
        // Pressing next with no choice shows the no-project toast.
        assertEquals(screen.getString(R.string.wl_no_select_match_project), ShadowToast.getTextOfLatestToast());

        choose(screen, 3);   // 10 km: full, cannot be chosen
        click(screen, R.id.amt_btn_next);
        assertEquals(screen.getString(R.string.wl_no_select_match_project), ShadowToast.getTextOfLatestToast());

        choose(screen, 0);
        click(screen, R.id.amt_btn_next);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        // The chosen project travels as a serializable project_data extra with id 101.
        assertEquals("101", ((MatchProject) next.getSerializableExtra("project_data")).id);

        // the form opens on the own card, as the profile loaded at login names it
        Runners.cards(zmId).get(0).put("username", "Zhang Wei");
        LinearLayout cards = Robolectric.buildActivity(SignupActivity.class, next).setup().get().findViewById(R.id.ll_all_content);
        // Waits for a single card block whose list has rows before reading the first row's
        // right-hand text.
        TestSupport.waitFor(() -> cards.getChildCount() == 1 && ((ListView) cards.getChildAt(0).findViewById(R.id.lv_content)).getChildCount() > 0);
        assertEquals("Zhang Wei", Runners.text(((ListView) cards.getChildAt(0).findViewById(R.id.lv_content)).getChildAt(0), R.id.let_tv_right));
    }

    @Test
    public void teamProjectGoesToParticipantChoice() {
        MarathonTypeActivity screen = open(1);
        // Row 2 of match 1 is the team project.
        choose(screen, 2);
        click(screen, R.id.amt_btn_next);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RacePeoPleSelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void projectWithoutSignRulesCountsAsSingle() {
        // The first project of match 3 has no sign rules and is treated as single.
        MarathonTypeActivity screen = open(3);
        choose(screen, 0);
        click(screen, R.id.amt_btn_next);
        assertEquals(SignupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
