/*
 * Describes one text block of a post in creation: the text, its styling (size, heading, bold,
 * italic), hint text and focus state. It also carries fields for a file (local path, remote URL,
 * status, progress), a LinkMetaData, and an image width and height. Every field maps to a fixed
 * JSON key through Gson, and all access is plain get and set with no checks or derived values.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking so Gson can still reach the fields by reflection.
 */
@Keep
public class BaseTextComponent {


    /**
     * Media type of this component
     */
    @Expose
    @SerializedName("type")
    private String type;


    /**
     * Main text that user entered
     */
    @Expose
    @SerializedName("display")
    private String display;

    /**
     * what size text should be rendered at.
     */
    @Expose
    @SerializedName("textSize")
    private int textSize;

    /**
     * isHeading, isBold, isItalic and isFocused are independent flags. Nothing stops several being
     * true at once, and each reads false when its key is missing.
     */
    @Expose
    @SerializedName("isHeading")
    private boolean isHeading;


    /**
     * Use this to show any placeholder text in case text box is empty
     * */
    @Expose
    @SerializedName("hintText")
    private String hintText;

    /**
     * whether to show it bold on view.
     */
    @Expose
    @SerializedName("isBold")
    private boolean isBold;

    @Expose
    @SerializedName("isFocused")
    private boolean isFocused;

    @Expose
    @SerializedName("uri")
    private String uri;

    /**
     * whether to show it italic on view.
     */
    @Expose
    @SerializedName("isItalic")
    private boolean isItalic;



    /**
     * Path of your local file
     */
    @Expose
    @SerializedName("filePath")
    private String filePath;


    /**
     * Url of this file if you already uploaded
     */
    @Expose
    @SerializedName("remoteUrl")
    private String remoteUrl;

    /**
     * Status of asset.
     * This will be used to update progressing in UI
     */
    @Expose
    @SerializedName("status")
    private String status;


    /**
     * Progress is 0 until set, and this class places no bounds on it.
     */
    @Expose
    @SerializedName("progress")
    private int progress;

    /**
     * Null unless the JSON or setMetaData supplies one, so code reading getMetaData() has to
     * handle null before reading its domain, title or image.
     */
    @Expose
    @SerializedName("metaData")
    private LinkMetaData metaData;

    /**
     * Width and height are independent ints with no unit recorded here. Both read 0 when absent,
     * so 0 cannot tell a missing size from an explicit zero.
     */
    @Expose
    @SerializedName("imgWidth")
    private int imgWidth;

    @Expose
    @SerializedName("imgHeight")
    private int imgHeight;

    public boolean isHeading() {
        return isHeading;
    }

    public void setHeading(boolean heading) {
        isHeading = heading;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Stores the size as given, with no minimum or maximum applied. 0 is the value when the JSON
     * omits textSize.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public LinkMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(LinkMetaData metaData) {
        this.metaData = metaData;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }
}
