package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import json.ApiField;
import json.JsonKey;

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
    @JsonKey("message")
    @ApiField
    private Message message;

    @JsonKey("data")
    @ApiField
    private StoryData data = null;

    @JsonKey("success")
    @ApiField
    private boolean success;
}
