/*
 * Tests MyRaceCardActivity, the screen for the logged-in user's own card: loading it, editing rows
 * through the inline panel, saving through the top-right button, and leaving with unsaved edits.
 * setUp changes the card map in place before the activity is built, and the screen then shows
 * those values. The tests therefore treat own as the server's stored card and read it afterwards
 * to see what a save did or did not write.
 */
package com.welvodex.dongle.racecard;

import static com.welvodex.dongle.sports.Runners.click;
import static com.welvodex.dongle.sports.Runners.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.racecard.cache.RaceCardCache;
import com.welvodex.dongle.racecard.view.MyRaceCardActivity;
import com.welvodex.dongle.sports.Runners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J8, J20: edit and save the user's own race card, with the unsaved-changes prompt. */
@RunWith(RobolectricTestRunner.class)
public class MyRaceCardActivityTest {
    private Map<String, Object> own;
    private MyRaceCardActivity screen;
    private ListView form;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        own = Runners.cards(Runners.logIn()).get(0);
        // Every field is filled so that the required-field check passes unless a test clears one.
        own.put("username", "Zhang Wei");
        own.put("card_number", "110101198805051234");
        // A sex of 1 is expected to show as Male in row 3.
        own.put("sex", 1);
        own.put("birthday", "1988-05-05");
        own.put("phone", "13800000000");
        own.put("emergency_person", "Zhang Li");
        own.put("emergency_phone", "13900000000");
        screen = Robolectric.buildActivity(MyRaceCardActivity.class).setup().get();
        form = screen.findViewById(R.id.lv_content);
        // Waiting for the name itself, not just for any row, ensures the loaded card is bound to
        // the form.
        TestSupport.waitFor(() -> form.getChildCount() > 0 && "Zhang Wei".equals(text(form.getChildAt(0), R.id.let_tv_right)));
    }

    private void edit(int row, String value) {
        // This only works on rows with a text input; the left button saves the typed value without
        // opening another field.
        form.performItemClick(form.getChildAt(row), row, row);
        ((EditText) screen.findViewById(R.id.edt_input)).setText(value);
        click(screen, R.id.lie_tv_edit_left);
    }

    @Test
    public void editedCardIsSavedAndTheScreenCloses() {
        assertEquals("Male", text(form.getChildAt(3), R.id.let_tv_right));
        assertEquals(own.get("id"), ZmApplication.getInstance().getUserInfo().defaultRaceCardId);
        edit(9, "13811112222");
        assertEquals("13811112222", text(form.getChildAt(9), R.id.let_tv_right));

        // The top-right button saves; the test waits for finishing because the save completes
        // asynchronously.
        click(screen, R.id.ll_top_layout_right);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("13811112222", own.get("phone"));
        assertEquals("Zhang Wei", own.get("username"));
        // The local card cache is expected to hold the new phone as well as the server copy.
        assertEquals("13811112222", RaceCardCache.getCard((Integer) own.get("id")).phone);
    }

    @Test
    public void backWithChangesAsksAndDiscardLeavesTheCard() {
        edit(0, "Zhang Wei Jr");
        // Back on key-up with a pending edit opens a confirmation dialog instead of closing the
        // screen.
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        // Cancel in this dialog discards the edit: the screen closes and the server's name is
        // unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("Zhang Wei", own.get("username"));
    }

    @Test
    public void saveNeedsAChangeAndEveryRequiredField() {
        // With no edit yet, saving is refused with a no-change toast.
        click(screen, R.id.ll_top_layout_right);
        assertEquals(screen.getString(R.string.no_change), ShadowToast.getTextOfLatestToast());
        // Clearing the name counts as a change, so the next save reaches the required-field check,
        // which names the empty field.
        edit(0, "");
        click(screen, R.id.ll_top_layout_right);
        assertEquals(screen.getString(R.string.please_check_all_content_has_entered, "Name"), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
