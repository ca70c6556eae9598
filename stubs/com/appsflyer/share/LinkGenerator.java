// Stand-in for the AppsFlyer SDK's LinkGenerator: the short-link server can't be reached, so every request ends in onResponseError.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.CreateOneLinkHttpTask;

public class LinkGenerator {
    private String channel;
    private String campaign;

    LinkGenerator() {
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkGenerator setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        listener.onResponseError("No link service for channel " + channel + ", campaign " + campaign);
    }
}
