package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.R;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.viewholder.FeedWebViewHolder;
import news.circle.circle.view.viewholder.HoroscopeCardViewHolder;
import news.circle.circle.view.viewholder.HoroscopeDetailedViewHolder;
import news.circle.circle.view.viewholder.HoroscopeFormViewHolder;
import news.circle.circle.view.viewholder.HoroscopeViewHolder;
import news.circle.circle.view.viewholder.WeatherViewHolder;

/** Information cards in the feed. */
public class InfoCardJobsTest extends PostJobsFixture {

    /** A feed as a tab opens it (PlaceHolderActivity with the tab's path). */
    Activity openFeed(Intent intent) {
        return Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
    }

    Activity openInfo() {
        return openFeed(new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LIVE").putExtra("basePath", "/feeds/info/response").putExtra("title", ""));
    }

    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view that takes a tap on the text shown. */
    static View clickable(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The feed's card of the given kind, once it is laid out. */
    static <T> T card(Activity feed, Class<T> kind) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> {
            RecyclerView list = list(feed.getWindow().getDecorView());
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (kind.isInstance(holder)) {
                    found[0] = holder;
                    return true;
                }
            }
            return false;
        });
        return kind.cast(found[0]);
    }

    @Test
    public void weatherCardShowsTheCitysWeather() throws Exception {
        View weather = card(openInfo(), WeatherViewHolder.class).itemView;
        assertTrue(shows(weather, "Lucknow"));
        assertTrue(shows(weather, "31\u02DA"));
        assertTrue(shows(weather, "Haze"));
        assertFalse(shows(weather, "48%"));
        weather.findViewById(R.id.layoutShowHide).performClick();
        assertTrue(shows(weather, "Hide"));
        // the card grows on its next layout, the details drawn under "Hide"
        waitFor(() -> weather.findViewById(R.id.revealLayout).getHeight() > 0);
        assertTrue(weather.findViewById(R.id.revealLayout).getHeight() > 0);
        assertTrue(shows(weather, "06:12 AM"));
        assertTrue(shows(weather, "48%"));
        assertTrue(shows(weather, "Max / Min"));
        assertTrue(shows(weather, "34\u02DA | 24\u02DA"));
    }

    // the form's answers go to the route the card names; the sign comes back and opens the signs' page
    @Test
    public void horoscopeFormGivesTheSignAndItsPage() throws Exception {
        Activity feed = openInfo();
        HoroscopeFormViewHolder form = card(feed, HoroscopeFormViewHolder.class);
        assertTrue(shows(form.itemView, "Get your daily horoscope"));
        form.submitButton.performClick();
        // without a date of birth the form stays
        assertTrue(((EditText) form.inputViews.get(2)).getError() != null);
        ((EditText) form.inputViews.get(2)).setText("05/05/1990");
        form.submitButton.performClick();
        HoroscopeCardViewHolder sign = card(feed, HoroscopeCardViewHolder.class);
        assertTrue(shows(sign.itemView, "Mesha"));
        assertTrue(shows(sign.itemView, "Asha"));
        sign.cardLayout.performClick();
        Intent signs = shadowOf(app).getNextStartedActivity();
        assertEquals("/feeds/horoscopes/response", signs.getStringExtra("basePath"));
        View grid = card(openFeed(signs), HoroscopeViewHolder.class).itemView;
        assertTrue(shows(grid, "Mesha"));
        clickable(grid, "Meena").performClick();
        Intent meena = shadowOf(app).getNextStartedActivity();
        assertEquals("Meena", meena.getStringExtra("title"));
        View reading = card(openFeed(meena), HoroscopeDetailedViewHolder.class).itemView;
        assertTrue(shows(reading, "Meena"));
    }

    // a web card in the feed shows the page the card carries
    @Test
    public void webCardShowsItsPage() throws Exception {
        FeedWebViewHolder web = card(openInfo(), FeedWebViewHolder.class);
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("Police 112"));
    }

    // a link in a web card to the feed's own site stays in the card; one to another site opens outside the feed
    @Test
    public void webCardLinkToAnotherSiteOpensOutside() throws Exception {
        FeedWebViewHolder web = card(openInfo(), FeedWebViewHolder.class);
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(web.webView, "https://feed.example/news");
        assertEquals("https://feed.example/news", shadowOf(web.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web.webView, "https://feed.example.net/news");
        assertEquals("https://feed.example/news", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(Uri.parse("https://feed.example.net/news"), shadowOf(app).getNextStartedActivity().getData());
    }
}
