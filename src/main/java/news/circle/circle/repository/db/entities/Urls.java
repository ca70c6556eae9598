package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is previewUrl, shareImgUrl, watermarkVideoUrl, in that order; the Parcel
 * constructor must read them back the same way.
 */
@Keep
public class Urls implements Parcelable {

    private String previewUrl;

    private String shareImgUrl;

    private String watermarkVideoUrl;

    public Urls() {
    }

    public Urls(Parcel in) {
        previewUrl = in.readString();
        shareImgUrl = in.readString();
        watermarkVideoUrl = in.readString();
    }

    public static final Creator<Urls> CREATOR = new Creator<Urls>() {
        @Override
        public Urls createFromParcel(Parcel in) {
            return new Urls(in);
        }

        @Override
        public Urls[] newArray(int size) {
            return new Urls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getWatermarkVideoUrl() {
        return watermarkVideoUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setWatermarkVideoUrl(String watermarkVideoUrl) {
        this.watermarkVideoUrl = watermarkVideoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewUrl);
        dest.writeString(shareImgUrl);
        dest.writeString(watermarkVideoUrl);
    }
}
