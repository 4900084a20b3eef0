/*
 * Tests the "me" tab fragment hosted in a plain activity, once logged out and twice logged in.
 * Each test builds the host through open(), which stores it for next(), and then taps rows. next()
 * reports which activity each tap started, so entries can be compared as class names with an
 * optional "#tag". It also checks the message badge following a posted PairFlag event, and the
 * prompt to complete base info when the nickname is empty.
 */
package com.welvodex.dongle.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.feedback.view.FeedbackActivity;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.me.view.MeFragment;
import com.welvodex.dongle.message.view.MsgActivity;
import com.welvodex.dongle.set.view.AboutActivity;
import com.welvodex.dongle.userinfo.Profiles;
import com.welvodex.dongle.userinfo.view.BaseInfoOneActivity;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/** J29: the "me" tab: its header, the new-message badge and the menu, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Set by open() and read by next(), so open() must run first in each test.
     */
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * commitNow attaches the fragment at once, and idling the main looper runs the work it posts
     * while starting. The root view is taken from a known view of the fragment's layout.
     */
    private View open() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, MeFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(R.id.rl_top_info).getRootView();
    }

    /**
     * Clicks a row, runs posted work, and takes the next started intent. It returns the class
     * name, with "#tag" added when the intent carries a tag extra, for example
     * "...MyMsgListActivity#score".
     */
    private String next(View root, int rowId) {
        root.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent.getComponent().getClassName() + (intent.hasExtra("tag") ? "#" + intent.getStringExtra("tag") : "");
    }

    @Test
    public void loggedOutHeaderAndEntriesAskForLogin() {
        View root = open();
        assertEquals(host.getString(R.string.unlogined), ((TextView) root.findViewById(R.id.tv_nick_tip)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_gender).getVisibility());
        // Logged out, both the header and the message row lead to login, while About opens without
        // a login.
        assertEquals(LoginActivity.class.getName(), next(root, R.id.rl_top_info));
        assertEquals(LoginActivity.class.getName(), next(root, R.id.ll_msg));
        assertEquals(AboutActivity.class.getName(), next(root, R.id.ll_about));
    }

    @Test
    public void loggedInMenuOpensTheScreensAndTheBadgeFollowsEvents() throws Exception {
        // The profile values are given as key and value pairs, here a nickname and sex 2.
        Profiles.loggedIn("nickname", "Swift Fox", "sex", 2);
        View root = open();
        assertEquals("Swift Fox", ((TextView) root.findViewById(R.id.tv_nick_tip)).getText().toString());
        assertEquals(host.getString(R.string.my_signup),
                ((TextView) root.findViewById(R.id.ll_my_signup).findViewById(R.id.let_tv_name)).getText().toString());

        assertEquals(MyMsgListActivity.class.getName() + "#sign_up", next(root, R.id.ll_my_signup));
        assertEquals(MyMsgListActivity.class.getName() + "#score", next(root, R.id.ll_my_score));
        assertEquals(FeedbackActivity.class.getName(), next(root, R.id.ll_feedback));

        // A PairFlag with its first flag true turns the message icon to the new-message image.
        // Opening the messages screen through the row then puts back the plain icon.
        EventBus.getDefault().post(new PairFlag(true, false));
        assertEquals(R.mipmap.icon_me_msg_new, shadowOf(((android.widget.ImageView) root.findViewById(R.id.iv_msg)).getDrawable()).getCreatedFromResId());
        assertEquals(MsgActivity.class.getName(), next(root, R.id.ll_msg));
        assertEquals(R.mipmap.icon_me_msg, shadowOf(((android.widget.ImageView) root.findViewById(R.id.iv_msg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyNicknameLeadsToTheBaseInfoSteps() throws Exception {
        // Logged in with no nickname, the fragment shows the complete-base-info dialog; its OK
        // button opens the first base info step.
        Profiles.loggedIn();
        View root = open();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.complete_base_info_note),
                ((TextView) note.findViewById(R.id.dc_dialog_txt_content)).getText().toString());
        note.findViewById(R.id.dc_dialog_btn_ok).performClick();
        assertEquals(BaseInfoOneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ZmApplication.getInstance().isActive());
        // With no nickname, the header falls back to the default user name string.
        assertEquals(host.getString(R.string.zm_user), ((TextView) root.findViewById(R.id.tv_nick_tip)).getText().toString());
    }
}
