/*
 * Stores a comment total and an fId as strings, plus like and reply comment objects, and carries
 * part of that state through Android parcels. Only total and fId are written and read, in that
 * order. likeComment and replyComment stay in memory and are null on a copy rebuilt from a parcel.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.LikeComment;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.RepliesComment;

@Keep
public class Comments implements Parcelable {

    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    private String total;
    private String fId;
    private LikeComment likeComment;

    public Comments() {
    }

    public Comments(Parcel in) {
        total = in.readString();
        fId = in.readString();
    }

    public static final Creator<Comments> CREATOR = new Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel in) {
            return new Comments(in);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared after the Parcelable members but, like likeComment, it is not part of the parceled
     * state.
     */
    private RepliesComment replyComment;

    public String getFId() {
        return fId;
    }

    public LikeComment getLikeComment() {
        return likeComment;
    }

    public RepliesComment getReplyComment() {
        return replyComment;
    }

    public String getTotal() {
        return total;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public void setLikeComment(LikeComment likeComment) {
        this.likeComment = likeComment;
    }

    public void setReplyComment(RepliesComment replyComment) {
        this.replyComment = replyComment;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(fId);
    }
}
