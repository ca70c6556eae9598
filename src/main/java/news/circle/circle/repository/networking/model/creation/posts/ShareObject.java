/*
 * Gson model that bundles a title, a subtitle and three link strings under the JSON keys
 * appShareLink, dynamicLink, link, subTitle and title. Each field has @Expose and is filled only
 * from its exact key, so the capital T in subTitle must match the JSON. An absent key leaves that
 * string null, and no link falls back to another.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ShareObject {

    @Expose
    @SerializedName("appShareLink")
    private String appShareLink;

    @Expose
    @SerializedName("dynamicLink")
    private String dynamicLink;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("subTitle")
    private String subTitle;

    @Expose
    @SerializedName("title")
    private String title;

    public String getAppShareLink() {
        return appShareLink;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public String getLink() {
        return link;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAppShareLink(String appShareLink) {
        this.appShareLink = appShareLink;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
