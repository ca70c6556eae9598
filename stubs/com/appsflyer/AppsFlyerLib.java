// Stand-in for the AppsFlyer SDK, an attribution service with no server here: invite links are not made (see share.LinkGenerator).
package com.appsflyer;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppInviteOneLink(String oneLinkId) {
    }
}
