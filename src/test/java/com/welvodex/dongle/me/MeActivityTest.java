/*
 * Starts the older "me" screen directly for a logged-in user with a nickname. It checks that the
 * header shows the nickname and that the badge turns to the new-message icon once the request
 * answers. It also checks that the score row opens the message list tagged "score" and the
 * settings row opens settings.
 */
package com.welvodex.dongle.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.me.view.MeActivity;
import com.welvodex.dongle.set.view.SetActivity;
import com.welvodex.dongle.userinfo.Profiles;
import com.welvodex.dongle.userinfo.view.MyMsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J30: the older "me" screen, started directly: header, badge from /notice/last, menu. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {
    @Test
    public void headerBadgeAndMenu() throws Exception {
        TestSupport.server();
        Profiles.loggedIn("nickname", "Swift Fox");
        MeActivity screen = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("Swift Fox", ((TextView) screen.findViewById(R.id.am_tv_login)).getText().toString());
        ImageView badge = screen.findViewById(R.id.ltb_img_right);
        // The badge changes only after the network answer arrives, so the test waits on the
        // drawable's resource id rather than asserting at once.
        TestSupport.waitFor(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.icon_me_msg_new);

        screen.findViewById(R.id.layout_score).performClick();
        Intent scores = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyMsgListActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("score", scores.getStringExtra("tag"));
        screen.findViewById(R.id.layout_set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
