/*
 * Checks that the pay bridge, opened by an Intent with a sign id and a callback name, closes
 * itself when the Alipay app is absent and hands back its outcome in the result Intent. It logs in
 * and signs up for race 102 first, so the sign id it passes names a real order on the test server.
 */
package com.welvodex.dongle.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.pay.view.H5PayActivity;
import com.welvodex.dongle.sports.Runners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J18: the other version's pay bridge, opened by Intent; it returns ret/callback_method to its page. */
@RunWith(RobolectricTestRunner.class)
public class H5PayActivityTest {

    @Test
    public void payWithoutTheAppReturnsAFailureToThePage() throws Exception {
        TestSupport.server();
        String signId = Runners.signUp(Runners.logIn(), "102");
        H5PayActivity screen = Robolectric.buildActivity(H5PayActivity.class, H5PayActivity.createIntent(
                RuntimeEnvironment.getApplication(), "1", "102", signId, "100", "2", "onPaid")).setup().get();
        // Runs main-looper work queued within the next 300 ms, so anything the screen schedules
        // after setup has happened before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The activity result is RESULT_OK even here; the outcome travels in the ret extra,
        // expected to be 5, with the no-Alipay message as ret_info.
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("ret", 0));
        assertEquals(screen.getString(R.string.zfb_no_install), shadowOf(screen).getResultIntent().getStringExtra("ret_info"));
        // callback_method echoes the last argument given to createIntent, so the page can tell
        // which of its functions should receive the answer.
        assertEquals("onPaid", shadowOf(screen).getResultIntent().getStringExtra("callback_method"));
    }
}
