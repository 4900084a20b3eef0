/*
 * Opens the offline map screen from an explicit Intent under Robolectric, checks its first tab and
 * title-bar icon, then clicks the title bar's left layout and expects the activity to finish.
 */
package com.welvodex.dongle.map.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the offline map screen opens by Intent and its back control closes it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapActivityTest {

    @Test
    public void opensByIntentAndClosesOnBack() {
        OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class,
                new Intent(ZmApplication.getInstance(), OfflineMapActivity.class)).setup().get();
        // Right after setup, the download radio button is the checked one.
        assertTrue(screen.rbDownload.isChecked());
        assertNotNull(((ImageView) screen.findViewById(R.id.ltb_img_left)).getDrawable());
        // The click goes to the enclosing layout, and the finish assertion shows that this layout
        // carries the back handler.
        screen.findViewById(R.id.ltb_layout_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
