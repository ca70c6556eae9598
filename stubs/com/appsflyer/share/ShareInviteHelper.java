// Stand-in for the AppsFlyer SDK's ShareInviteHelper: starts an invite link generator.
package com.appsflyer.share;

import android.content.Context;

public class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
