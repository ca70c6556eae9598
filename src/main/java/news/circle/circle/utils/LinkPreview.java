/*
 * Builds a link preview by downloading a page's HTML with Jsoup on a background AsyncTask and
 * filling one shared metadata object with its title, description, media type, image, icon and URL.
 * A caller calls fetch, which stores the URL and starts the task. The task reads that URL and
 * writes into the metadata object held by the outer instance. When the task finishes, the listener
 * receives that object on the main thread. Relative image and icon links are turned into absolute
 * ones by resolveLink.
 */
package news.circle.circle.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import news.circle.circle.interfaces.LinkPreviewResponseListener;
import news.circle.circle.model.LinkPreviewMetaData;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import org.jsoup.select.Elements;

public class LinkPreview {
    public LinkPreviewResponseListener listener;
    public GetData dataTask;
    public String url;
    /**
     * Created once in the constructor and reused by every fetch, so a later fetch writes into the
     * same object an earlier callback received.
     */
    public LinkPreviewMetaData metaData;

    public LinkPreview(LinkPreviewResponseListener listener) {
        this.listener = listener;
        metaData = new LinkPreviewMetaData();
    }

    /**
     * cancel(true) may interrupt the running download, and a cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so the listener gets no result.
     */
    public void cancel() {
        if (dataTask != null && !dataTask.isCancelled()) {
            dataTask.cancel(true);
        }
    }

    /**
     * Sets url before creating the task because doInBackground reads the outer field rather than
     * taking a parameter.
     */
    public void fetch(String link) {
        this.url = link;
        dataTask = new GetData();
        dataTask.execute();
    }

    /**
     * Inner non-static class, so it reads url, metaData and listener straight from the LinkPreview
     * instance that started it.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetData extends AsyncTask<Void, Void, Void> {
        private GetData() {}

        @Override
        public Void doInBackground(Void... voids) {
            Document doc;
            try {
                // 30 second timeout. Any IOException jumps to the catch, so fields after the
                // failing point keep whatever values metaData already held.
                doc = Jsoup.connect(url).timeout(30000).get();
                ArrayList<Element> metaElements = doc.getElementsByTag("meta");
                // Jsoup's attr returns an empty string when no element matches, so a page without
                // og:title falls back to its <title> text.
                String title = doc.select("meta[property=og:title]").attr("content");
                if (title == null || title.isEmpty())
                    title = doc.title();
                metaData.setTitle(title);
                // Fall back through the description tags until one has content
                String description = doc.select("meta[name=description]").attr("content");
                if (TextUtils.isEmpty(description)) {
                    description = doc.select("meta[name=Description]").attr("content");
                }
                if (TextUtils.isEmpty(description)) {
                    description = doc.select("meta[property=og:description]").attr("content");
                }
                if (TextUtils.isEmpty(description)) {
                    description = "";
                }
                metaData.setDescription(description);
                // A medium tag wins over og:type, and its value "image" is rewritten as "photo".
                // The chosen value is stored through setSiteName.
                Elements medium = doc.select("meta[name=medium]");
                String mediaType;
                if (medium.size() > 0) {
                    String mediumString = medium.attr("content");
                    mediaType = mediumString;
                    mediaType = mediaType.equals("image") ? "photo" : mediaType;
                } else {
                    mediaType = doc.select("meta[property=og:type]").attr("content");
                }
                metaData.setSiteName(mediaType);
                Elements imageElements = doc.select("meta[property=og:image]");
                if (imageElements.size() > 0) {
                    String image = imageElements.attr("content");
                    if (!TextUtils.isEmpty(image)) {
                        metaData.setImageUrl(resolveLink(url, image));
                    }
                }
                // No og:image: use the first available link icon as the image
                if (metaData.getImageUrl().isEmpty()) {
                    imageElements = doc.select("link[rel=image_src]");
                    String image = imageElements.attr("href");
                    if (!TextUtils.isEmpty(image)) {
                        metaData.setImageUrl(resolveLink(url, image));
                    } else {
                        imageElements = doc.select("link[rel=apple-touch-icon]");
                        image = imageElements.attr("href");
                        if (!TextUtils.isEmpty(image)) {
                            metaData.setImageUrl(resolveLink(url, image));
                            // The apple-touch-icon and icon fallbacks store the same resolved URL
                            // through both setImageUrl and setAuthor.
                            metaData.setAuthor(resolveLink(url, image));
                        } else {
                            imageElements = doc.select("link[rel=icon]");
                            image = imageElements.attr("href");
                            if (!TextUtils.isEmpty(image)) {
                                metaData.setImageUrl(resolveLink(url, image));
                                metaData.setAuthor(resolveLink(url, image));
                            }
                        }
                    }
                }
                // Runs whether or not an image was found above, and overwrites what setAuthor
                // holds whenever an apple-touch-icon or icon link exists.
                Elements faviconElements = doc.select("link[rel=apple-touch-icon]");
                String faviconUrl = faviconElements.attr("href");
                if (!TextUtils.isEmpty(faviconUrl)) {
                    metaData.setAuthor(resolveLink(url, faviconUrl));
                } else {
                    faviconElements = doc.select("link[rel=icon]");
                    faviconUrl = faviconElements.attr("href");
                    if (!TextUtils.isEmpty(faviconUrl)) {
                        metaData.setAuthor(resolveLink(url, faviconUrl));
                    }
                }

                // Every meta tag is checked, so if og:url or og:site_name appears more than once,
                // the last match is the value kept.
                for (Element Element : metaElements) {
                    if (Element.hasAttr("property")) {
                        String metaProperty = Element.attr("property").toString().trim();
                        if (metaProperty.equals("og:url"))
                            metaData.setUrl(Element.attr("content").toString());
                        if (metaProperty.equals("og:site_name"))
                            metaData.setFavicon(Element.attr("content").toString());
                    }
                }
                // Without og:url, only the page host is kept: a link to some article path on a
                // host becomes just that host name. A URL that URI cannot parse is stored as
                // given.
                if (metaData.getUrl().equals("") || metaData.getUrl().isEmpty()) {
                    URI uri = null;
                    try {
                        uri = new URI(url);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    if (uri == null) {
                        metaData.setUrl(url);
                    } else {
                        metaData.setUrl(uri.getHost());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Called from the background thread. onPostExecute still runs afterwards and
                // passes the partly filled metadata to onLinkPreviewLoaded.
                listener.onLinkPreviewError(new Exception("No Html Received from " + url + " Check your Internet " + e.getLocalizedMessage()));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.onLinkPreviewLoaded(metaData);
        }
    }

    // Resolves a possibly relative link against the page URL
    public final String resolveLink(String url, String part) {
        // Absolute URLs are returned unchanged. Otherwise the part is resolved against the page
        // URL: for a page at /news/a.html, img/x.png becomes /news/img/x.png on the same host, and
        // /img/x.png goes to the host root. If the page URL cannot be parsed, the part is returned
        // as it is.
        if (URLUtil.isValidUrl(part)) return part;
        URI base = null;
        try {
            base = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return part;
        }
        return base.resolve(part).toString();
    }
}
