/*
 * Checks three receivers declared in the manifest, by what each leaves behind: a notification, a
 * line in the run log, a stored flag. The first two tests send a broadcast and then idle the main
 * looper, because Robolectric delivers broadcasts through it. The third calls onReceive directly,
 * after confirming that the package manager knows the receiver.
 */
package com.welvodex.dongle.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.welvodex.dongle.R;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.login.Accounts;
import com.welvodex.dongle.map.location.RunCacheDir;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.message.view.MsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

/** The receivers in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageBecomesTheAppsNotificationOpeningTheMessageList() {
        // The title and message extras become the notification's title and text.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "Results are out")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Your Lakeside Half Marathon result is ready"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts under id 17; any other id returns no notification here and the next
        // line fails.
        Notification notification = shadowOf(nm).getNotification(17);
        assertEquals("Results are out", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your Lakeside Half Marathon result is ready", shadowOf(notification).getContentText().toString());
        // Tapping the notification is expected to start MsgActivity, checked through the intent
        // saved in its PendingIntent.
        assertEquals(MsgActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void networkChangeDuringARunIsWrittenToTheRunLog() throws Exception {
        Accounts.logIn(Accounts.create(Accounts.newPhone(), "", "secret12"));
        // The run is flagged as not running, yet a temporary log and run 77 are begun, so the
        // network change is written to that run's file.
        RunPreferences.setRunning(app, false);
        RunOperationLog.getInstance().startTempLog();
        RunOperationLog.getInstance().beginRun(77);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports a connected Wi-Fi network before the broadcast, so the
        // receiver reads Wi-Fi as the new state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // The file name carries the run id that was passed to beginRun.
        File log = new File(RunCacheDir.getInstance().getRunCacheDir(), "run_operation_77.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                .contains(app.getString(R.string.run_operation_net_change_to_wifi)));
    }

    @Test
    public void runStateReceiverIsDeclaredAndStoresTheFlag() throws Exception {
        ComponentName name = new ComponentName(app, RunStateListenerReceiver.class);
        // getReceiverInfo throws NameNotFoundException for an undeclared receiver, which makes
        // this call the declaration check.
        app.getPackageManager().getReceiverInfo(name, PackageManager.GET_META_DATA);
        // The boolean extra intent_run_state is expected to end up in the run preferences.
        new RunStateListenerReceiver().onReceive(app, new Intent().putExtra("intent_run_state", true));
        assertTrue(RunPreferences.isRunning(app));
    }
}
