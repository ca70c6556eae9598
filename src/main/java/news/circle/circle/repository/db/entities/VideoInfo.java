package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is videoWidth, videoHeight, videoDuration, videoSize, in that order; the Parcel
 * constructor must read them back the same way.
 */
@Keep
public class VideoInfo implements Parcelable {

    private int videoWidth;

    private int videoHeight;

    private double videoDuration;

    private long videoSize;

    public VideoInfo() {
    }

    public VideoInfo(Parcel in) {
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoDuration = in.readDouble();
        videoSize = in.readLong();
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeDouble(videoDuration);
        dest.writeLong(videoSize);
    }
}
