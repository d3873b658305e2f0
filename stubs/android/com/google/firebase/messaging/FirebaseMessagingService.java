/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService
 * (firebase-messaging), which no reachable registry serves. No push service is rebuilt: a plain
 * Service whose onMessageReceived the app overrides.
 */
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
