/*
 * On each broadcast, asks the WebView held by NetworkSpeedSingleTon to run the page's sendData
 * script. When no WebView is held, nothing happens.
 */
package news.circle.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import news.circle.circle.utils.NetworkSpeedSingleTon;

import timber.log.Timber;

public class NetworkSpeedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent startIntent) {
        try {
            if (NetworkSpeedSingleTon.getInstance().getWebView() != null) {
                // A javascript: URL runs the script inside the page that is already loaded instead
                // of navigating away from it.
                NetworkSpeedSingleTon.getInstance().getWebView().loadUrl("javascript:sendData()");
            }
        } catch (Exception e) {
            // Exceptions are passed to Timber.e and swallowed, so a failure never leaves onReceive.
            Timber.e(e);
        }
    }

}
