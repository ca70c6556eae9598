// Stand-in for the AppsFlyer SDK's LinkGenerator: there is no link server here, so the invite link is made on the
// device: the app's OneLink id as its path, the channel, campaign and parameters as its query.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;

public class LinkGenerator {
    private final Uri.Builder link = Uri.parse("https://onelink.example/").buildUpon();

    LinkGenerator() {
        link.appendPath(String.valueOf(AppsFlyerLib.getInstance().getAppInviteOneLink()));
    }

    public LinkGenerator setChannel(String channel) {
        return addParameter("channel", channel);
    }

    public LinkGenerator setCampaign(String campaign) {
        return addParameter("campaign", campaign);
    }

    public LinkGenerator addParameter(String key, String value) {
        link.appendQueryParameter(key, value);
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        listener.onResponse(link.build().toString());
    }
}
