package com.welvodex.dongle.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.userinfo.view.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J16: the profile editor built from its asset form, its pickers, saving and the discard dialog. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private Map<String, Object> user;
    private UserInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn("nickname", "Swift Fox", "sex", 1, "height", 175, "run_year", 3);
        screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /** The form row with this title. */
    private View row(String title) {
        LinearLayout rows = screen.findViewById(R.id.au_layout_userinfo);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.let_tv_name);
            if (name != null && title.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private String value(String title) {
        return ((TextView) row(title).findViewById(R.id.let_tv_right)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formShowsTheProfileAndSavesPickedSex() {
        assertEquals("Swift Fox", value("Nickname"));
        assertEquals("Male", value("Sex"));
        assertEquals("175CM", value("Height (cm)"));
        assertEquals("3年", value("Years of running"));
        assertEquals("Please select", value("Date of birth"));

        row("Sex").performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.au_layout_edit).getVisibility());
        ((WheelView) screen.findViewById(R.id.lie_single_options1)).setCurrentItem(1);
        click(R.id.lie_tv_edit_left);
        assertEquals("Female", value("Sex"));

        click(R.id.ll_top_layout_right);
        TestSupport.waitFor(() -> screen.getString(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Profiles.fields(user).get("sex"));
        assertEquals("Swift Fox", Profiles.fields(user).get("nickname"));
    }

    @Test
    public void nextWalksTheFormAndBackAsksToSaveChanges() {
        row("Nickname").performClick();
        ((EditText) screen.findViewById(R.id.lie_edittext)).setText("Quick Hare");
        click(R.id.lie_tv_edit_right);
        assertEquals("Name", ((TextView) screen.findViewById(R.id.lie_tv_edit_title)).getText().toString());
        click(R.id.lie_tv_edit_left);
        assertEquals("Quick Hare", value("Nickname"));

        click(R.id.ll_top_layout_left);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.dc_dialog_btn_ok).performClick();
        TestSupport.waitFor(() -> screen.getString(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Quick Hare", Profiles.fields(user).get("nickname"));

        // Saved, so nothing is left to discard: back closes the screen at once.
        click(R.id.ll_top_layout_left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyNicknameIsNotSubmitted() {
        row("Nickname").performClick();
        ((EditText) screen.findViewById(R.id.lie_edittext)).setText("");
        click(R.id.lie_tv_edit_left);
        click(R.id.ll_top_layout_right);
        assertEquals(screen.getString(R.string.nick_can_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Swift Fox", Profiles.fields(user).get("nickname"));
    }
}
