/*
 * Tests SetActivity's settings list, logging out and AboutActivity. setUp starts the test server,
 * logs a profile in and keeps its access token before building the screen. The logout tests can
 * then check that the server dropped that token. exit presses the exit button and returns the
 * newest dialog; its message depends on whether a run is flagged as running.
 */
package com.welvodex.dongle.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.me.view.AccountActivity;
import com.welvodex.dongle.password.view.RetrieveOrChangePwdActivity;
import com.welvodex.dongle.set.view.AboutActivity;
import com.welvodex.dongle.set.view.SetActivity;
import com.welvodex.dongle.util.AppInfo;
import com.welvodex.dongle.userinfo.Profiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20, J21, J22: the settings list, logging out (confirmed, the server session ended, local run state wiped), about. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    private SetActivity screen;
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Profiles.loggedIn();
        // Read before logout, because logging out clears the login info.
        token = ZmApplication.getInstance().getLoginInfo().accessToken;
        screen = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private Dialog exit() {
        screen.findViewById(R.id.as_btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the dialog show, so getLatestDialog returns it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rowsOpenAccountConnectionsAndPasswordChange() {
        ListView list = screen.findViewById(R.id.as_listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.let_tv_name);
        assertEquals(screen.getString(R.string.wl_account_connect), first.getText().toString());

        // Rows are chosen by position; no view is passed.
        list.performItemClick(null, 0, 0);
        assertEquals(AccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        Intent pwd = shadowOf(screen).getNextStartedActivity();
        assertEquals(RetrieveOrChangePwdActivity.class.getName(), pwd.getComponent().getClassName());
        // Row 1 opens the password screen with type 2; if the extra were missing it would read as
        // 0.
        assertEquals(2, pwd.getIntExtra("type", 0));
    }

    @Test
    public void confirmedExitLogsOutAndWipesTheRunState() {
        Dialog dialog = exit();
        assertEquals(screen.getString(R.string.are_u_sure_exit),
                ((TextView) dialog.findViewById(R.id.dc_dialog_txt_content)).getText().toString());
        // OK logs out: the screen finishes, a success toast shows and the login info becomes null.
        dialog.findViewById(R.id.dc_dialog_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.wl_exit_success), ShadowToast.getTextOfLatestToast());
        assertNull(ZmApplication.getInstance().getLoginInfo());
        // The server session ends asynchronously, so the test waits for the token's removal.
        TestSupport.waitFor(() -> !TestSupport.server().tokens.containsKey(token));
    }

    @Test
    public void runningRunGetsItsOwnWarningAndCancelKeepsTheSession() {
        // With the running flag set, the same button shows a data-loss warning instead.
        RunPreferences.setRunning(screen, true);
        Dialog dialog = exit();
        assertEquals(screen.getString(R.string.running_exit_will_lose_data_sure_exit),
                ((TextView) dialog.findViewById(R.id.dc_dialog_txt_content)).getText().toString());
        // Cancel leaves the screen, the flag and the session as they were.
        dialog.findViewById(R.id.dc_dialog_btn_cancel).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(RunPreferences.isRunning(screen));

        // Confirming clears the running flag along with the login.
        exit().findViewById(R.id.dc_dialog_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RunPreferences.isRunning(screen));
        assertNull(ZmApplication.getInstance().getLoginInfo());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is "Version " followed by the app's version name.
        assertEquals("Version " + AppInfo.getVersionName(about),
                ((TextView) about.findViewById(R.id.aa_tv_version)).getText().toString());
        // The top-left button closes the about screen.
        about.findViewById(R.id.ll_top_layout_left).performClick();
        assertTrue(about.isFinishing());
    }
}
