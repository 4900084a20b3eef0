/*
 * Covers the two-step profile setup done after registering. The first screen requires a gender and
 * passes it to the second in the "gender" extra. The second collects nickname, height and weight
 * through one edit panel and submits them. The local click helper idles the main looper after each
 * tap so posted work runs before the assertions. Results are checked both in the server's stored
 * fields through Profiles.fields and in the application's user info.
 */
package com.welvodex.dongle.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;
import com.welvodex.dongle.userinfo.view.BaseInfoTwoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J12, J13: base information in two steps after registering, submitted to /user/update_profile. */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoTest {
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn();
    }

    /**
     * Runs posted main-looper work after the click, so toasts and view changes it triggers are
     * visible to the next assertion.
     */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void genderThenNicknameHeightWeightAreStoredOnServerAndInApp() {
        BaseInfoOneActivity one = Robolectric.buildActivity(BaseInfoOneActivity.class).setup().get();
        // The first step consumes the back key, returning true, so back does not leave it.
        assertTrue(one.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        one.getWindow().getDecorView().findViewsWithText(words, one.getString(R.string.women), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view on the first step shows the women label.
        assertEquals(1, words.size());
        click(one, R.id.abio_btn_next);
        // Next without a gender shows a toast and starts nothing.
        assertEquals(one.getString(R.string.please_select_gender), ShadowToast.getTextOfLatestToast());
        click(one, R.id.abio_img_female);
        click(one, R.id.abio_btn_next);
        Intent next = shadowOf(one).getNextStartedActivity();
        // Tapping the female image sends gender 2; the second test opens the next step directly
        // with 1.
        assertEquals(2, next.getIntExtra("gender", 0));

        BaseInfoTwoActivity two = Robolectric.buildActivity(BaseInfoTwoActivity.class, next).setup().get();
        View confirm = two.findViewById(R.id.abt_btn_confirm);
        // Confirm stays disabled until the edit panel has been completed.
        assertFalse(confirm.isEnabled());
        // Nickname panel, then "next" through height and weight; the pickers start at 170 cm and 70 kg.
        click(two, R.id.abt_layout_nickname);
        ((EditText) two.findViewById(R.id.abt_edittext)).setText("Swift Fox");
        click(two, R.id.abt_tv_edit_next);
        click(two, R.id.abt_tv_edit_next);
        click(two, R.id.abt_tv_edit_confirm);
        TextView height = two.findViewById(R.id.abt_layout_height).findViewById(R.id.lbii_content);
        // The height row shows the picker's starting value with a "CM" suffix.
        assertEquals("170CM", height.getText().toString());
        assertTrue(confirm.isEnabled());

        click(two, R.id.abt_btn_confirm);
        TestSupport.waitFor(two::isFinishing);
        Map<String, Object> fields = Profiles.fields(user);
        assertEquals("Swift Fox", fields.get("nickname"));
        // sex holds the gender passed from step one, and height and weight are the pickers'
        // starting values.
        assertEquals(2, fields.get("sex"));
        assertEquals(170, fields.get("height"));
        assertEquals(70, fields.get("weight"));
        // The app keeps the profile the server answered with.
        assertEquals("Swift Fox", ZmApplication.getInstance().getUserInfo().nickName);
        assertEquals(70, ZmApplication.getInstance().getUserInfo().weight);
    }

    @Test
    public void emptyNicknameIsRefusedInThePanel() {
        // Opened directly with a gender extra, skipping step one.
        BaseInfoTwoActivity two = Robolectric.buildActivity(BaseInfoTwoActivity.class,
                new Intent().putExtra("gender", 1)).setup().get();
        click(two, R.id.abt_layout_nickname);
        ((EditText) two.findViewById(R.id.abt_edittext)).setText("   ");
        // A nickname of spaces only counts as empty: a toast is shown and the panel stays open.
        click(two, R.id.abt_tv_edit_next);
        assertEquals(two.getString(R.string.nick_can_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, two.findViewById(R.id.abt_edittext).getVisibility());
        // Confirm without a nickname shows a different toast, and nothing reaches the server.
        click(two, R.id.abt_btn_confirm);
        assertEquals(two.getString(R.string.please_enter_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(Profiles.fields(user).containsKey("nickname"));
    }
}
