package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;

/**
 * Lombok generates a getter and setter for every field. For the boolean success they are
 * isSuccess() and setSuccess(). data starts as null.
 */
@Setter
@Getter
@Keep
public class CreateResponse {
    @SerializedName("message")
    @Expose
    private Message message;

    @SerializedName("data")
    @Expose
    private StoryData data = null;

    @SerializedName("success")
    @Expose
    private boolean success;
}
