/*
 * Reacts to JPush broadcasts by action. Custom messages and received notifications each post a
 * PairFlag(false, true) on the default EventBus, then show the app's own notification, which opens
 * MsgActivity when tapped. For a received notification, the notification JPush displayed is first
 * cleared by its id, so the app's version takes its place. Registration broadcasts,
 * opened-notification broadcasts and any other action are only logged. Every notification is
 * posted under the same fixed id, so a newer one replaces the one still showing.
 */
package com.welvodex.dongle.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.welvodex.dongle.R;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.message.view.MsgActivity;

import de.greenrobot.event.EventBus;

/**
 * 收到jpush消息，进行相关处理
 */
public class JpushReceiver extends BroadcastReceiver {
    /**
     * Looked up lazily on the first onReceive and then kept; postNotification fetches its own
     * manager instead of reading this field.
     */
    private NotificationManager mNotificationManager;

    /**
     * Custom-message path: the title and body come from the message extras, not from the
     * notification extras that handleNotificationReceived reads.
     */
    private void showMessageNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        EventBus.getDefault().post(new PairFlag(false, true));

        postNotification(context,title,message);
        LogUtils.logDebug("sss", "jpush title: " + " msg:" + message);
    }

    private void postNotification(Context context,String title,String message){
        Intent intent = new Intent(context, MsgActivity.class);
        // Used as the PendingIntent request code; with FLAG_UPDATE_CURRENT, a matching existing
        // PendingIntent is reused with its extras replaced rather than created anew.
        int notifyId = 1;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT, null);


        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon_logo).setContentTitle(title)
                .setContentText(message).setContentIntent(pendingIntent).build();
        // Auto-cancel removes the notification from the shade once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is constant, notify replaces any notification with id 17 that is still
        // shown, so at most one from this receiver is visible.
        int notifyId2 = 17;
        mNotificationManager.notify(notifyId2, notification);
    }

    private void handleNotificationReceived(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
        LogUtils.logDebug("sss", "jpush notification is:" + bundle.toString());
        EventBus.getDefault().post(new PairFlag(false, true));
        postNotification(context,title,msg);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.logDebug("JpushReceiver", "JPush register success");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.logDebug("JpushReceiver", "receive user custom msg");
            showMessageNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.logDebug("JpushReceiver", "receive notification");
            // Bundle.getInt yields 0 when the id extra is absent.
            int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            JPushInterface.clearNotificationById(context, id);
            handleNotificationReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.logDebug("JpushReceiver", "用户点击打开了通知");
        } else {
            LogUtils.logDebug("JpushReceiver", "Unhandled intent - " + intent.getAction());
        }
    }
}
