package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is title, subTitle, link, appShareLink, shareText, finalShareType, in that order;
 * the Parcel constructor must read them back the same way.
 */
@Keep
public class ShareStory implements Parcelable {

    private String title;

    private String subTitle;

    private String link;

    private String appShareLink;

    private String shareText;

    private String finalShareType;

    public ShareStory() {
    }

    public ShareStory(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        link = in.readString();
        appShareLink = in.readString();
        shareText = in.readString();
        finalShareType = in.readString();
    }

    public static final Creator<ShareStory> CREATOR = new Creator<ShareStory>() {
        @Override
        public ShareStory createFromParcel(Parcel in) {
            return new ShareStory(in);
        }

        @Override
        public ShareStory[] newArray(int size) {
            return new ShareStory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLink() {
        return link;
    }

    public String getAppShareLink() {
        return appShareLink;
    }

    public String getShareText() {
        return shareText;
    }

    public String getFinalShareType() {
        return finalShareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAppShareLink(String appShareLink) {
        this.appShareLink = appShareLink;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setFinalShareType(String finalShareType) {
        this.finalShareType = finalShareType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(link);
        dest.writeString(appShareLink);
        dest.writeString(shareText);
        dest.writeString(finalShareType);
    }
}
