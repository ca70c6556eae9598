/*
 * Groups nested download, fbShare, seen and share objects under one Gson model. Each field stays
 * null when its key is absent from the JSON.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Activities {

    @SerializedName("download")
    @Expose
    private Download download;
    /**
     * fbShare and share use the same Share type, so both JSON objects are parsed with one shape
     * and read through the same getters.
     */
    @SerializedName("fbShare")
    @Expose
    private Share fbShare;
    @SerializedName("seen")
    @Expose
    private Seen seen;
    @SerializedName("share")
    @Expose
    private Share share;

    public Download getDownload() {
        return download;
    }

    public Share getFbShare() {
        return fbShare;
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

    public void setFbShare(Share fbShare) {
        this.fbShare = fbShare;
    }

    public void setSeen(Seen seen) {
        this.seen = seen;
    }

    public void setShare(Share share) {
        this.share = share;
    }
}
