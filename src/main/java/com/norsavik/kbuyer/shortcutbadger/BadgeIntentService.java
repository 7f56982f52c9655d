/*
 * Turns a badge count into a notification. onStart gets the NotificationManager, then hands the
 * intent to the worker thread. onHandleIntent cancels the notification it posted before, builds a
 * blank one, and passes it with the count to ShortcutBadger.applyNotification. It then posts the
 * notification under a new id.
 */
package com.norsavik.kbuyer.shortcutbadger;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norsavik.kbuyer.R;

public class BadgeIntentService extends IntentService {

    private NotificationManager mNotificationManager;
    /**
     * Id of the notification posted last. It rises by one per request, so each badge replaces the
     * previous notification instead of stacking.
     */
    private int notificationId = 0;

    public BadgeIntentService() { super("BadgeIntentService"); }

    @Override
    public void onStart(Intent intent, int startId) {
        // The manager is fetched before super.onStart hands the request to the worker thread,
        // which runs onHandleIntent.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            // A missing "badgeCount" extra counts as 0.
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            mNotificationManager.cancel(notificationId);
            notificationId++;
            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
            ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
            mNotificationManager.notify(notificationId, notification);
        }
    }
}
