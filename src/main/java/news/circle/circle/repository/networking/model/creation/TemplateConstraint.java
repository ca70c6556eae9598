package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import serialization.ApiField;
import serialization.JsonKey;

@Keep
public class TemplateConstraint {

    /**
     * Defaults to 0 when not set. This class does not enforce the limit.
     */
    @ApiField
    @JsonKey("wordLimit")
    private int wordLimit;

    public int getWordLimit() {
        return wordLimit;
    }

    public void setWordLimit(int wordLimit) {
        this.wordLimit = wordLimit;
    }


}
