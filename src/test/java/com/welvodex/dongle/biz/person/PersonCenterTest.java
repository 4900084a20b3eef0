/*
 * Checks the person centre: its unread-message badge, the screen each row starts, and that the
 * record-detail screen can be built on its own. setUp starts the test server and logs a new member
 * in; the screen finds that member itself and fetches the unread count asynchronously. Every row
 * click is checked through the Intent Robolectric records rather than by starting the target
 * screen.
 */
package com.welvodex.dongle.biz.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.app.BizServer;
import com.welvodex.dongle.biz.signup.activity.MyTeamActivity;
import com.welvodex.dongle.biz.signup.activity.SettingActivity;
import com.welvodex.dongle.biz.signup.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The person centre (opened from the home screen): unread messages and the way to each person screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    @Before
    public void setUp() throws Exception {
        // The server must be up before the login, which goes through it.
        TestSupport.server();
        // The uid is not kept, as no test here posts data for this member.
        BizServer.loggedIn(BizServer.newPhone(), "secret12");
    }

    @Test
    public void showsUnreadMessagesAndOpensEachScreen() {
        PersonActivity screen = Robolectric.buildActivity(PersonActivity.class).setup().get();
        TextView unread = (TextView) screen.findViewById(R.id.txtUnread);
        // The badge stays hidden until the count arrives, so its text is read only after it
        // becomes visible.
        TestSupport.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("12", unread.getText().toString());

        screen.findViewById(R.id.rl_inside_letter).performClick();
        Intent letters = shadowOf(screen).getNextStartedActivity();
        assertEquals(InsideLetterActivity.class.getName(), letters.getComponent().getClassName());
        // With unread messages present, the letters Intent carries HasInfo set to true.
        assertTrue(letters.getBooleanExtra("HasInfo", false));

        // Each pair is a row's view id and the activity class its click must start.
        Object[][] rows = {{R.id.rl_user_info, UserInfoActivity.class}, {R.id.rl_my_signup, MyApplicationFormActivity.class},
                {R.id.rl_wait_pay, WaitPayfor.class}, {R.id.rl_tickets, CompetitionTicket.class}, {R.id.rl_collect, MyCollect.class},
                {R.id.rl_my_team, MyTeamActivity.class}, {R.id.rl_my_data, PersonDataActivity.class},
                {R.id.rl_setting, SettingActivity.class}};
        for (Object[] row : rows) {
            screen.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity takes the Intent off Robolectric's queue, so each loop pass
            // reads only the Intent its own click started.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void emptyRecordScreenOpens() {
        // job 18: nothing reaches it; it opens by Intent and shows its (empty) layout
        PersonJiluDetailActivity screen = Robolectric.buildActivity(PersonJiluDetailActivity.class).setup().get();
        // Built with no extras, the screen passes if it did not finish itself while starting and
        // its content view exists.
        assertTrue(!screen.isFinishing() && screen.findViewById(R.id.content) != null);
    }
}
