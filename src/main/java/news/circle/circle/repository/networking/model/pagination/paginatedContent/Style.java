/*
 * Holds the text colour, background colour and text height of a piece of content as raw strings
 * from JSON. Nothing here parses or checks them, so the consumer converts them itself, and each
 * one is null when its key is absent.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Style {
    @Expose
    @SerializedName("textColor")
    private String textColor;
    @Expose
    @SerializedName("bgColor")
    private String bgColor;
    @Expose
    @SerializedName("textHeight")
    private String textHeight;

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextHeight() {
        return textHeight;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextHeight(String textHeight) {
        this.textHeight = textHeight;
    }
}
