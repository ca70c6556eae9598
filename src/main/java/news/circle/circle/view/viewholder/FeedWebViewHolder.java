/*
 * Holds a reference to the custom CircleWebView in a feed row, for the adapter to load content
 * into.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import news.circle.circle.R;
import news.circle.circle.view.custom.CircleWebView;

public class FeedWebViewHolder extends BaseViewHolder {

    public CircleWebView webView;

    public FeedWebViewHolder(View itemView) {
        super(itemView);
        webView = itemView.findViewById(R.id.webView);
    }

}
