package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;

/**
 * Wraps the list of top-level category nodes together with a success flag and a message.
 */
@Keep
public class JobCategoryResponse {
    @a_2
    @c_2("data")
    private List<CategoryData> data;

    @a_2
    @c_2("message")
    private Message message;

    /**
     * Primitive, so it reads false when never set, and data may still be null.
     */
    @a_2
    @c_2("success")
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
