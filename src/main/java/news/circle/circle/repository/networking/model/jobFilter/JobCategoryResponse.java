/*
 * Top-level Gson envelope for a job-category response: a list of root CategoryData nodes under
 * data, a Message object and a success flag. Because success is a primitive boolean, it reads
 * false both when the server sends false and when the key is missing.
 */
package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class JobCategoryResponse {
    @Expose
    @SerializedName("data")
    private List<CategoryData> data;

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<CategoryData> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<CategoryData> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
