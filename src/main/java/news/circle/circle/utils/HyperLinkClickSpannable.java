/*
 * A clickable span that opens a web link found inside the text stored as the clicked view's tag.
 * onClick cuts the range from the tag text and, if the result matches Patterns.WEB_URL, starts
 * BrowserActivity with it as the "url" extra and sends a local activity-change broadcast. A null
 * tag or a non-matching substring does nothing.
 */
package news.circle.circle.utils;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import news.circle.circle.view.activities.BrowserActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.util.Pair;

public class HyperLinkClickSpannable extends ClickableSpan {

    public Pair<Integer,Integer> range;

    public HyperLinkClickSpannable(Pair<Integer,Integer> range) {
        super();
        this.range = range;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
    }

    @Override
    public void onClick(View view) {
        String text = (String) view.getTag();

        String url = null;
        if (text != null) {
            url = text.substring(range.first, range.second);
        }
        if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra("url", url);
            view.getContext().startActivity(intent);
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
        }
    }
}
