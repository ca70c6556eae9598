/*
 * Success and failure callbacks: the metadata on load, or the Exception on error.
 */
package news.circle.circle.interfaces;

import news.circle.circle.model.LinkPreviewMetaData;

public interface LinkPreviewResponseListener {
    void onLinkPreviewLoaded(LinkPreviewMetaData linkPreviewMetaData);
    void onLinkPreviewError(Exception e);
}
