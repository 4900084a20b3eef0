/*
 * Creates and edits race cards through the card form and checks what the server stores. The form
 * is a ListView whose rows open a text input strip or a wheel picker. open builds the screen and
 * waits for the form rows, because they are not there right after setup; type taps a row, enters
 * text and confirms with the strip's left button. One test builds a child card, type 2, and checks
 * that the ID number fills sex and birthday. The other edits a stored card and saves it through
 * the dialog shown on leaving.
 */
package com.welvodex.dongle.racecard;

import static com.welvodex.dongle.sports.Runners.click;
import static com.welvodex.dongle.sports.Runners.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.racecard.view.CardEditActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.sports.model.RaceCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** J10: create or edit one race card (child form here) with save/update and the unsaved-changes dialog. */
@RunWith(RobolectricTestRunner.class)
public class CardEditActivityTest {
    private String zmId;
    private CardEditActivity screen;
    private ListView form;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        zmId = Runners.logIn();
    }

    /**
     * Sets screen and form, which type and the asserts use, so every test calls it first.
     */
    private void open(android.content.Intent intent) {
        screen = Robolectric.buildActivity(CardEditActivity.class, intent).setup().get();
        form = screen.findViewById(R.id.lv_content);
        TestSupport.waitFor(() -> form.getChildCount() > 0);
    }

    /**
     * Rows are reached by child index, so only rows already laid out can be typed into; the same
     * index serves as position and id.
     */
    private void type(int row, String value) {
        form.performItemClick(form.getChildAt(row), row, row);
        ((EditText) screen.findViewById(R.id.edt_input)).setText(value);
        click(screen, R.id.lie_tv_edit_left);
    }

    @Test
    public void newChildCardFromTheFormAndTheIdNumberFillsSexAndBirthday() {
        open(CardEditActivity.createIntentByType(RuntimeEnvironment.getApplication(), 2));
        assertEquals(screen.getString(R.string.child_card), text(screen.getWindow().getDecorView(), R.id.ltb_tv_middle));

        form.performItemClick(form.getChildAt(0), 0, 0);
        ((EditText) screen.findViewById(R.id.edt_input)).setText("Zhang Xiao");
        // The right button moves on to the next field, here a wheel rather than text; the wheel
        // appears after a short delay, hence the 100 ms idle.
        click(screen, R.id.lie_tv_edit_right);                 // next: the ID type wheel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_single_picker).getVisibility());
        ((WheelView) screen.findViewById(R.id.wheel_single_options1)).setCurrentItem(0);
        click(screen, R.id.lie_tv_edit_left);
        assertEquals("ID card", text(form.getChildAt(1), R.id.let_tv_right));

        // The 18-digit ID number follows the national ID layout: digits 7 to 14, 20150101, give
        // the birthday in row 4, and the odd 17th digit, 3, gives Male in row 3.
        type(2, "110101201501011234");
        assertEquals("2015-01-01", text(form.getChildAt(4), R.id.let_tv_right));
        assertEquals("Male", text(form.getChildAt(3), R.id.let_tv_right));
        type(7, "Zhang Wei");
        type(8, "13900000000");

        // The top-right button saves; the new card is the last in the user's list, stored with sex
        // 1 for Male.
        click(screen, R.id.ltb_layout_right);
        TestSupport.waitFor(() -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> cards = Runners.cards(zmId);
        Map<String, Object> child = cards.get(cards.size() - 1);
        assertEquals(2, child.get("type"));
        assertEquals("2015-01-01", child.get("birthday"));
        assertEquals(1, child.get("sex"));
        click(screen, R.id.ltb_layout_left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backKeyAsksBeforeLeavingAndConfirmUpdatesTheCard() throws Exception {
        // Creates a type 1 card directly through the server API so there is a stored card to edit.
        Runners.post("/applycard/add", "type", "1", "username", "Li Na", "card_type", "1", "card_number", "E1", "sex", "2",
                "birthday", "1990-01-01", "phone", "13700000000", "emergency_person", "Li Wei", "emergency_phone", "13600000000");
        RaceCard card = RaceCard.parseFromJArray(Runners.post("/applycard/lists", "type", "2")
                .getJSONObject("data").getJSONArray("list")).get(0);
        open(CardEditActivity.createIntentByCard(RuntimeEnvironment.getApplication(), card));
        assertEquals("Li Na", text(form.getChildAt(0), R.id.let_tv_right));

        type(0, "Li Na Wang");
        // Pressing back after a change shows the unsaved-changes dialog instead of closing; OK on
        // it saves the update, and the screen closes when that finishes.
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("Li Na Wang", Runners.cards(zmId).get(1).get("username"));
    }
}
