/*
 * Offers a static loadMedia entry that takes a listener, a URL and a request id.
 */
package news.circle.circle.interfaces;

public final class MediaLoadHelper {

    public static void loadMedia(final MediaLoadListener loadListener, final String url, final int reqId) {
    }

}
