/*
 * Turns each incoming push message's data payload into a system notification whose tap restarts
 * the app at McMasterSplashActivity. The payload's notification_id or closure_id becomes an intent
 * extra. A time-derived id serves both as the PendingIntent request code and as the notification
 * id. On API 26 and later the notification channel is created before anything is posted.
 */
package com.peldano;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldano.mcmasterrecreation.McMasterSplashActivity;

import java.util.Map;

/**
 * Posts each push message as a system notification. Its tap starts the launcher activity with the
 * message's notification or closure id, which the main menu then opens.
 */
public class RecdMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(this, McMasterSplashActivity.class);
        // Starting an activity from a service needs NEW_TASK, and CLEAR_TASK drops any task
        // already running, so a tap always begins at the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // notification_id wins when both keys are present, and a payload with neither key adds no
        // extra.
        if (data.containsKey("notification_id")) {
            intent.putExtra("EXTRA_NOTIFICATION_ID", data.get("notification_id"));
        } else if (data.containsKey("closure_id")) {
            intent.putExtra("EXTRA_CLOSURE_ID", data.get("closure_id"));
        }
        // Each message gets its own id, so an earlier notification keeps its own extras.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped; the text is the payload's
        // "message" value, which is null when that key is absent.
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.menu_notifications)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
