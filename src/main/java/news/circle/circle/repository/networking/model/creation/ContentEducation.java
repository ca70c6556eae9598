package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Settings for a message block. isEnabled reads false when unset, and message may be null.
 */
@Keep
public class ContentEducation {

    /* isEnabled is used to reference whether block is enabled or not */
    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled;

    /**
     * message contains the message and to be displayed in the block
     */
    @Expose
    @SerializedName("message")
    private String message;


    /*
     * thresholdLength is the minimum length of content in the text field
     */
    @Expose
    @SerializedName("thresholdLength")
    private Integer thresholdLength;

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This is a boxed Integer, so it is null when absent. Unboxing it to int without a null check
     * throws NullPointerException.
     */
    public Integer getThresholdLength() {
        return thresholdLength;
    }

    public void setThresholdLength(Integer thresholdLength) {
        this.thresholdLength = thresholdLength;
    }
}
