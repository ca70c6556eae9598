// Stand-in for the Freshchat SDK, a support-chat service with no server here: keeps the user locally, has no messages, and says so when chat or FAQs are opened.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {
    private static Freshchat sInstance;

    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Freshchat();
        }
        return sInstance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void identifyUser(String externalId, String restoreId) {
        Log.i("Freshchat", "user " + externalId);
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    // No chat server delivers messages here, so nothing is ever unread.
    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
    }

    // A chat push names the chat app it comes from; the app's own pushes carry no app_id.
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return message.getData().containsKey("app_id");
    }

    public static synchronized void resetUser(Context context) {
        if (sInstance != null) {
            sInstance.user = new FreshchatUser();
            sInstance.userProperties.clear();
        }
    }

    public static void showConversations(Context context) {
        Toast.makeText(context, "Chat support is not available", Toast.LENGTH_SHORT).show();
    }

    public static void showConversations(Context context, ConversationOptions options) {
        showConversations(context);
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Toast.makeText(context, "FAQs are not available", Toast.LENGTH_SHORT).show();
    }
}
