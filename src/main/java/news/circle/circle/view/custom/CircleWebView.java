package news.circle.circle.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of a feed card. The card gives either an HTML snippet or a page URL.
 */
public class CircleWebView extends WebView {

    public CircleWebView(Context context) {
        super(context);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void loadPage(String url) {
        loadUrl(url);
    }
}
