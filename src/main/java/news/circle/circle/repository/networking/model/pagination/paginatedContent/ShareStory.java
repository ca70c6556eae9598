package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class ShareStory {

  /**
   * link, title, subTitle and appShareLink start as empty strings. They only read as null if a
   * setter passes null.
   */
  @a_2
  @c_2("link")
  private String link = "";

  @a_2
  @c_2("title")
  private String title = "";

  @a_2
  @c_2("subTitle")
  private String subTitle = "";

  @a_2
  @c_2("appShareLink")
  private String appShareLink = "";

  /**
   * shareText, finalShareType and image have no initial value and read null until set.
   */
  @a_2
  @c_2("shareText")
  private String shareText;

  @a_2
  @c_2("finalShareType")
  private String finalShareType;

  @a_2
  @c_2("image")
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
