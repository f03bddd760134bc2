// Stand-in for Firebase Cloud Messaging's device-side service (a push server's client, not served
// here): the service that push messages are handed to; onMessageReceived does nothing unless
// overridden.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
