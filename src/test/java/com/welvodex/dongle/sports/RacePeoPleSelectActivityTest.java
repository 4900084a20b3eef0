/*
 * Checks participant choice for the family project of match 1. setUp fills the user's own card,
 * adds an adult card of type 1 and a child card of type 2 through the server, and opens
 * RacePeoPleSelectActivity once all three rows are listed: own card, adult, child. The own card
 * starts selected. toggle flips a row, and confirm either starts SignupActivity with the chosen
 * card ids or shows a dialog whose text message() reads.
 */
package com.welvodex.dongle.sports;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.racecard.view.CardEditActivity;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.view.RacePeoPleSelectActivity;
import com.welvodex.dongle.sports.view.SignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J14: choose the race cards of a team project; the choice must fit the project's sign rules. */
@RunWith(RobolectricTestRunner.class)
public class RacePeoPleSelectActivityTest {
    private String zmId;
    private RacePeoPleSelectActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        zmId = Runners.logIn();
        Map<String, Object> own = Runners.cards(zmId).get(0);
        own.put("username", "Zhang Wei");
        own.put("sex", 1);
        Runners.post("/applycard/add", "type", "1", "username", "Li Na", "card_type", "1", "card_number", "110101199001011111", "sex", "2");
        Runners.post("/applycard/add", "type", "2", "username", "Zhang Xiao", "card_type", "1", "card_number", "110101201501011111", "sex", "1");
        // Index 2 of match 1's project list is the family project, whose rules ask for an adult
        // and a child.
        MatchProject family = MatchProject.parseList(Runners.post("/match/projects", "match_id", "1").getJSONArray("data")).get(2);
        screen = Robolectric.buildActivity(RacePeoPleSelectActivity.class,
                RacePeoPleSelectActivity.newIntent(RuntimeEnvironment.getApplication(), family)).setup().get();
        list = screen.findViewById(R.id.arps_listview);
        // Waits for all three cards so that row indexes mean the same cards in every test.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
    }

    private void toggle(int row) {
        list.getChildAt(row).findViewById(R.id.aci_layout_state).performClick();
    }

    private String message() {
        return Runners.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dc_dialog_txt_content);
    }

    @Test
    public void adultAndChildFitTheFamilyRule() {
        assertEquals("Zhang Wei", Runners.text(list.getChildAt(0), R.id.aci_tv_username));
        toggle(2);
        click(screen, R.id.arps_confirm);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        // card_ids joins the chosen ids with a comma in list order: the own card, then the child.
        assertEquals(Runners.cards(zmId).get(0).get("id") + "," + Runners.cards(zmId).get(2).get("id"),
                next.getStringExtra("card_ids"));
    }

    @Test
    public void choicesThatBreakTheRulesAreExplained() {
        click(screen, R.id.arps_confirm);          // only the own card: one card for two rules
        assertTrue(message().startsWith(screen.getString(R.string.wl_please_select)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        toggle(1);                                 // two adults: the child rule finds no card
        click(screen, R.id.arps_confirm);
        assertTrue(message().contains(String.format(screen.getString(R.string.wl_select_people_to_match_rule_child), 1)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Deselecting Li Na, then selecting the child and Li Na again leaves all three rows
        // chosen.
        toggle(1);
        toggle(2);
        toggle(1);                                 // three cards for two rules
        click(screen, R.id.arps_confirm);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void plusMenuAddsAChildCard() {
        click(screen, R.id.ltw_layout_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_child).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardEditActivity.class.getName(), next.getComponent().getClassName());
        // The child entry opens CardEditActivity with key_card_type 2, the type the child card was
        // added with in setUp.
        assertEquals(2, next.getIntExtra("key_card_type", 0));
    }

    /**
     * Reports which resource the row's check icon was created from, so checked and unchecked rows
     * can be told apart.
     */
    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.aci_img_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRecycledRowShowsItsOwnCheck() {
        toggle(2);
        // the list hands a row's view to another position, as it does on scrolling
        View row = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals(R.mipmap.icon_gou_null, icon(row));
        // Reusing the same view for position 2 must show the red check. The adapter therefore has
        // to set the icon on every getView, not only on new views.
        row = list.getAdapter().getView(2, row, list);
        assertEquals(R.mipmap.icon_gou_red, icon(row));
    }
}
