// Stand-in for the CleverTap SDK's NotificationInfo: whether a push payload came from CleverTap.
package com.clevertap.android.sdk;

public class NotificationInfo {
    public final boolean fromCleverTap;

    NotificationInfo(boolean fromCleverTap) {
        this.fromCleverTap = fromCleverTap;
    }
}
