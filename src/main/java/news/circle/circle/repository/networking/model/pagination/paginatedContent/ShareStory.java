/*
 * Gson model for the text, links and image used when sharing a story, read from keys such as
 * "link", "title", "shareText" and "finalShareType".
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ShareStory {

  /**
   * link, title, subTitle and appShareLink start as empty strings, so when Gson builds the object
   * and the key is absent they stay "" rather than null. shareText, finalShareType and image have
   * no initializer and stay null in that case. An explicit JSON null still replaces the empty
   * default.
   */
  @Expose
  @SerializedName("link")
  private String link = "";

  @Expose
  @SerializedName("title")
  private String title = "";

  @Expose
  @SerializedName("subTitle")
  private String subTitle = "";

  @Expose
  @SerializedName("appShareLink")
  private String appShareLink = "";

  @Expose
  @SerializedName("shareText")
  private String shareText;

  @Expose
  @SerializedName("finalShareType")
  private String finalShareType;

  @Expose
  @SerializedName("image")
  private String image;

  public String getAppShareLink() {
    return appShareLink;
  }

  public String getFinalShareType() {
    return finalShareType;
  }

  public String getImage() {
    return image;
  }

  public String getLink() {
    return link;
  }

  public String getShareText() {
    return shareText;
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

  public void setFinalShareType(String finalShareType) {
    this.finalShareType = finalShareType;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setShareText(String shareText) {
    this.shareText = shareText;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
