// Stand-in for the AppsFlyer SDK's link task: only its result listener is used.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    private CreateOneLinkHttpTask() {
    }

    public interface ResponseListener {
        void onResponse(String oneLink);

        void onResponseError(String error);
    }
}
