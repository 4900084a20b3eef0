/*
 * Sends two broadcasts through Robolectric's application and, after idling the main looper so the
 * receivers run, checks what they produced. A boot-completed broadcast must start SplashActivity,
 * and a JPush message-received broadcast must be sent on again under MyJPushReceive.jPush, with
 * the original action and message as extras.
 */
package com.welvodex.dongle.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welvodex.dongle.receive.MyJPushReceive;
import com.welvodex.dongle.splashscreen.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The receivers of this version: start after boot, and the forward of a push to the screens. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheApp() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper, so no receiver has run until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushIsForwardedWithItsAction() {
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "新赛事"));
        shadowOf(Looper.getMainLooper()).idle();
        // getBroadcastIntents records every broadcast, including the one sent above, so the match
        // also requires the forwarded action, not just the message text.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> MyJPushReceive.jPush.equals(i.getAction())
                && JPushInterface.ACTION_MESSAGE_RECEIVED.equals(i.getStringExtra(MyJPushReceive.action))
                && "新赛事".equals(i.getStringExtra(JPushInterface.EXTRA_MESSAGE))));
    }
}
