package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is imageWidth, imageHeight, imageSize, in that order; the Parcel constructor must
 * read them back the same way.
 */
@Keep
public class ImageInfo implements Parcelable {

    private int imageWidth;

    private int imageHeight;

    private long imageSize;

    public ImageInfo() {
    }

    public ImageInfo(Parcel in) {
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        imageSize = in.readLong();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeLong(imageSize);
    }
}
