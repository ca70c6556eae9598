/*
 * Top-level Gson envelope whose data is a JSON array parsed straight into a list of FeedData,
 * beside the usual success flag and Message.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;

@Keep
public class OnboardingCircleResponse {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Unlike the other envelopes here, data is a list rather than an object, so the reply must
     * hold an array under data; an object there makes Gson throw JsonSyntaxException.
     */
    @SerializedName("data")
    @Expose
    private List<FeedData> data;

    public List<FeedData> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<FeedData> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
