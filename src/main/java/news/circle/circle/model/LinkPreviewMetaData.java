/*
 * Holds the url, title, description and image URL of a link preview, each read and written through
 * a getter and setter pair.
 */
package news.circle.circle.model;

public class LinkPreviewMetaData {
    /**
     * Each field starts as an empty string, so its getter returns "" rather than null until a
     * setter runs.
     */
    public String url = "";

    public String title = "";

    public String description = "";

    public String imageUrl = "";

    public void setAuthor(String value) {
    }

    public void setFavicon(String value) {
    }

    public void setSiteName(String value) {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
