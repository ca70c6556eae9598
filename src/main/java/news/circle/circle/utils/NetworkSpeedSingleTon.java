/*
 * Keeps one lazily created shared instance that holds a WebView reference, so the code that sets
 * the view and the code that later reads it use the same object.
 */
package news.circle.circle.utils;

import android.webkit.WebView;

public class NetworkSpeedSingleTon {
    public static NetworkSpeedSingleTon instance;
    public WebView webView;

    public static NetworkSpeedSingleTon getInstance() {
        if (null == instance) {
            instance = new NetworkSpeedSingleTon();
        }
        return instance;
    }

    public void setWebView(WebView webViewIns) {
        webView = webViewIns;
    }

    public WebView getWebView() {
        return webView;
    }

}
