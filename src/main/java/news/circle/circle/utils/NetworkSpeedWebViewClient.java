/*
 * When a page finishes loading, hands the stored webView to NetworkSpeedSingleTon, runs its
 * sendData() script and schedules the network speed alarm; context and webView must be assigned
 * before the page loads, because the callback uses these fields rather than its own argument.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NetworkSpeedWebViewClient extends WebViewClient {
    public Context context;
    public WebView webView;

    @Override
    public void onPageFinished(WebView webView2, String url) {
        NetworkSpeedSingleTon.getInstance().setWebView(this.webView);
        this.webView.loadUrl("javascript:sendData()");
        Utility.scheduleNetworkSpeedAlarm(this.context);
    }
}
