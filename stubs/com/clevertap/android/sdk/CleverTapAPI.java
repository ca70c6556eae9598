// Stand-in for the CleverTap SDK, an analytics and engagement service with no server here: events and profiles go to the device log, and the id is made once per install.
package com.clevertap.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class CleverTapAPI {
    private static final String TAG = "CleverTapAPI";
    private static CleverTapAPI sDefault;

    private final String cleverTapId;

    private CleverTapAPI(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("clevertap", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        cleverTapId = id;
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (sDefault == null) {
            sDefault = new CleverTapAPI(context.getApplicationContext());
        }
        return sDefault;
    }

    public String getCleverTapID() {
        return cleverTapId;
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Log.i(TAG, "event " + eventName + " " + eventActions);
    }

    public void pushProfile(Map<String, Object> profile) {
        Log.i(TAG, "profile " + profile);
    }

    public void onUserLogin(Map<String, Object> profile) {
        Log.i(TAG, "login " + profile);
    }

    // No CleverTap server sends pushes here, so no payload is CleverTap's own.
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(false);
    }

    public static void createNotification(Context context, Bundle extras) {
    }
}
