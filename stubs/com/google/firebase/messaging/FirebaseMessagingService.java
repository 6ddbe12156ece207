// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService as a
// plain Service (no Google Play services on the host). A message reaches onMessageReceived either by a
// direct call or, as with Firebase, by an Intent with action com.google.firebase.MESSAGING_EVENT whose
// string extras are the message data.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Map<String, String> data = new LinkedHashMap<String, String>();
            Bundle extras = intent.getExtras();
            if (extras != null)
                for (String key : extras.keySet())
                    if (extras.getString(key) != null)
                        data.put(key, extras.getString(key));
            onMessageReceived(new RemoteMessage(data));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
