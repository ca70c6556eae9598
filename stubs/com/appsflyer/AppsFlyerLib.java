// Stand-in for the AppsFlyer SDK, an attribution service with no server here: it keeps the OneLink id that invite links
// are made under (see share.LinkGenerator).
package com.appsflyer;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String oneLinkId;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public String getAppInviteOneLink() {
        return oneLinkId;
    }
}
