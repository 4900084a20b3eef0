/*
 * Opens the medals screen for a logged-in user and waits for the list of three medals, with its
 * won count and the share button. Then it waits for the won medal's image to be saved on the
 * device, because the share picture is built from it. Tapping share opens the share sheet with a
 * content whose picture file is not empty. Finally, a posted ShareEvent with the same option value
 * gives the success toast and adds points stored in preferences.
 */
package com.welvodex.dongle.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.medal.view.MyMedalsActivity;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.social.share.SocialShareActivity;
import com.welvodex.dongle.userinfo.Profiles;
import com.welvodex.dongle.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import de.greenrobot.event.EventBus;

/** J34: my medals opened by Intent: the list from /medal/my_medals, and the share picture of the won medals. */
@RunWith(RobolectricTestRunner.class)
public class MyMedalsActivityTest {
    @Test
    public void medalsAreListedAndTheWonOnesShared() throws Exception {
        TestSupport.server();
        Profiles.loggedIn("nickname", "Swift Fox");
        // Writing the medal image and the share picture needs the external storage permission, so
        // it is granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyMedalsActivity screen = Robolectric.buildActivity(MyMedalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMedalsActivity.class)).setup().get();

        ListView list = screen.findViewById(R.id.lv_medals);
        // The adapter fills only after the medals request answers.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        // The won count is shown inside the list, so it is looked up through the ListView.
        TextView won = list.findViewById(R.id.tv_num_of_medal_win);
        assertEquals("1 medals won", won.getText().toString());
        // The top right share button is visible once a medal is won.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_top_layout_right).getVisibility());

        // The won medal's picture is fetched to the device; then the share picture can be made.
        File image = new File(MedalHelper.getLocalPath(MyMedalsActivity.winMedals.get(0).getImageUrl()));
        TestSupport.waitFor(image::exists);
        screen.findViewById(R.id.ll_top_layout_right).performClick();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialShareActivity.class.getName(), sheet.getComponent().getClassName());
        ShareContent content = (ShareContent) sheet.getSerializableExtra("scene");
        // This option value is the one the ShareEvent posted below carries back.
        assertEquals(69633, content.getOption());
        assertTrue(new File(content.getImagePath()).length() > 0);

        // Delivered on the default bus as the share screen would. The screen answers with the
        // success toast and stores an accumulated score of 5.
        EventBus.getDefault().post(new ShareEvent(301, 2, 69633, null));
        assertEquals(screen.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertEquals(5, PreferenceStore.getInt("accumulated_scores", 0));
    }
}
