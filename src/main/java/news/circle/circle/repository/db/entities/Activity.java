/*
 * Groups an integer id with four optional engagement records (Share, FbShare, Download and Seen)
 * and carries them through Android parcels. writeToParcel emits the id first and then each record
 * in a fixed order, and the Parcel constructor reads them back in that same order. Reordering only
 * one side would shift every later field onto the wrong bytes. Any of the four records may be null
 * and comes back null.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Activity implements Parcelable {

    private int id;

    private Share share;

    private FbShare fbShare;

    private Download download;

    private Seen seen;

    public Activity() {
    }

    /**
     * Reads id, share, fbShare, download and seen, which is the exact sequence writeToParcel
     * writes.
     */
    public Activity(Parcel in) {
        id = in.readInt();
        share = in.readParcelable(Share.class.getClassLoader());
        fbShare = in.readParcelable(FbShare.class.getClassLoader());
        download = in.readParcelable(Download.class.getClassLoader());
        seen = in.readParcelable(Seen.class.getClassLoader());
    }

    public static final Creator<Activity> CREATOR = new Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel in) {
            return new Activity(in);
        }

        @Override
        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };

    /**
     * Returns 0, which declares that the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Download getDownload() {
        return download;
    }

    public FbShare getFbShare() {
        return fbShare;
    }

    public int getId() {
        return id;
    }

    public Seen getSeen() {
        return seen;
    }

    public Share getShare() {
        return share;
    }

    public void setDownload(Download download) {
        this.download = download;
    }

    public void setFbShare(FbShare fbShare) {
        this.fbShare = fbShare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeen(Seen seen) {
        this.seen = seen;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(share, flags);
        dest.writeParcelable(fbShare, flags);
        dest.writeParcelable(download, flags);
        dest.writeParcelable(seen, flags);
    }
}
