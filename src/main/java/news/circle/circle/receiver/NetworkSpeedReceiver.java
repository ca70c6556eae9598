package news.circle.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import news.circle.circle.utils.NetworkSpeedSingleTon;

import zk.a_2;

/**
 * Each broadcast calls the page's sendData() in the held WebView.
 */
public class NetworkSpeedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent startIntent) {
        try {
            // With no WebView held, the broadcast does nothing.
            if (NetworkSpeedSingleTon.getInstance().getWebView() != null) {
                NetworkSpeedSingleTon.getInstance().getWebView().loadUrl("javascript:sendData()");
            }
        } catch (Exception e) {
            // Exceptions are passed to a_2.b and swallowed, so a failure never leaves onReceive.
            a_2.b(e);
        }
    }

}
