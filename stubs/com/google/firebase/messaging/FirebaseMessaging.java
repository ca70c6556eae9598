// Stand-in for Firebase Cloud Messaging's registration: a token made once per install and kept in preferences; a new one is handed to the app's messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
            ResolveInfo service = context.getPackageManager().resolveService(
                    new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName()), 0);
            if (service != null) {
                try {
                    context.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                            .setClassName(context.getPackageName(), service.serviceInfo.name)
                            .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token));
                } catch (RuntimeException e) {
                    // not allowed to start a service now; the token is still kept
                }
            }
        }
        return Tasks.forResult(token);
    }
}
