/*
 * Exercises the sign-up form for one participant. setUp fills the logged-in user's first race card
 * with an empty phone, fetches the projects of match 1 and opens the form for the first project
 * and that card. It waits until exactly one card view exists and its ListView has rows, then keeps
 * that ListView in form; row looks up a row by its title. The first test checks that submitting
 * names the missing field, fills it through the inline editor, and sends a sign-up stored on the
 * server before the result screen opens. The second has the server refuse the submit, and the form
 * stays open.
 */
package com.welvodex.dongle.sports;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.view.SignUpResultActivity;
import com.welvodex.dongle.sports.view.SignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** J15: one form card per participant, filled from the race card; missing fields are named; submit to /match/sign. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    private String zmId;
    private SignupActivity screen;
    private ListView form;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        zmId = Runners.logIn();
        // The card fields are set before the activity is built so the form reads them; phone is
        // left empty so exactly one required field is missing, and sex 1 is shown as "Male".
        Map<String, Object> own = Runners.cards(zmId).get(0);
        own.put("username", "Zhang Wei");
        own.put("card_number", "110101198805051234");
        own.put("sex", 1);
        own.put("birthday", "1988-05-05");
        own.put("phone", "");
        own.put("emergency_person", "Zhang Li");
        own.put("emergency_phone", "13900000000");
        // Parses the data array of /match/projects for match 1 and uses its first entry as the
        // project to sign up for.
        MatchProject ballot = MatchProject.parseList(Runners.post("/match/projects", "match_id", "1").getJSONArray("data")).get(0);
        screen = Robolectric.buildActivity(SignupActivity.class,
                SignupActivity.buildIntent(RuntimeEnvironment.getApplication(), ballot, "" + own.get("id"))).setup().get();
        LinearLayout cards = screen.findViewById(R.id.ll_all_content);
        // Both the single card and its rows are waited for, because the list fills after setup
        // returns; form is read only once rows exist.
        TestSupport.waitFor(() -> cards.getChildCount() == 1 && ((ListView) cards.getChildAt(0).findViewById(R.id.lv_content)).getChildCount() > 0);
        form = cards.getChildAt(0).findViewById(R.id.lv_content);
    }

    /**
     * Scans the list's current children for a let_tv_name equal to title and returns the child
     * index. An unknown title throws AssertionError carrying the title, so the test fails naming
     * the row it could not find.
     */
    private int row(String title) {
        for (int i = 0; i < form.getChildCount(); i++) {
            if (title.equals(Runners.text(form.getChildAt(i), R.id.let_tv_name))) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void missingFieldIsNamedThenFilledInlineAndTheSignUpIsSent() {
        assertEquals("Zhang Wei", Runners.text(form.getChildAt(row("Name")), R.id.let_tv_right));
        assertEquals("Male", Runners.text(form.getChildAt(row("Sex")), R.id.let_tv_right));

        // The first submit is refused with a toast naming "Mobile phone", the one field left empty
        // in setUp.
        click(screen, R.id.btn_confirm);
        assertEquals(screen.getString(R.string.please_check_all_content_has_entered, "Mobile phone"), ShadowToast.getTextOfLatestToast());

        int phone = row("Mobile phone");
        // The child index is passed as both position and id, which matches the adapter position
        // while the list is scrolled to the top.
        form.performItemClick(form.getChildAt(phone), phone, phone);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_layout_edit).getVisibility());
        ((EditText) screen.findViewById(R.id.edt_input)).setText("13800001111");
        // This button closes the edit panel and writes the typed number into the phone row.
        click(screen, R.id.lie_tv_edit_left);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_layout_edit).getVisibility());
        assertEquals("13800001111", Runners.text(form.getChildAt(phone), R.id.let_tv_right));

        click(screen, R.id.btn_confirm);
        TestSupport.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpResultActivity.class.getName(), next.getComponent().getClassName());
        // Looks up the server's stored sign-up whose id equals the sign_id extra given to the
        // result screen, then checks its owner and status 10.
        List<Map<String, Object>> signs = TestSupport.server().table("sports.signs", CopyOnWriteArrayList::new);
        Map<String, Object> sign = signs.stream().filter(s -> next.getStringExtra("sign_id").equals(s.get("id"))).findFirst().get();
        assertEquals(zmId, sign.get("zm_id"));
        assertEquals(10, sign.get("sign_status"));
    }

    @Test
    public void serverRefusalIsShownAndTheScreenStays() {
        // Signing up through Runners first makes the server refuse the form's submit, per the
        // expected toast.
        Runners.signUp(zmId, "101");
        int phone = row("Mobile phone");
        form.performItemClick(form.getChildAt(phone), phone, phone);
        ((EditText) screen.findViewById(R.id.edt_input)).setText("13800001111");
        click(screen, R.id.lie_tv_edit_left);
        click(screen, R.id.btn_confirm);
        TestSupport.waitFor(() -> "You have already signed up for this project".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal no activity is started and the form is not finishing, so the user can
        // retry.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(!screen.isFinishing());
    }
}
