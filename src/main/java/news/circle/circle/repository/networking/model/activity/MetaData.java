/*
 * Gson model holding five string fields that are read from or written to JSON keys of the same
 * names. The fields are plain strings, including storyNumber and views, so no numeric parsing or
 * range check happens here. Each field is null when its key is absent.
 */
package news.circle.circle.repository.networking.model.activity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MetaData{

    @Expose
    @SerializedName(value = "channelId")
    private String channelId;

    @Expose
    @SerializedName(value = "source")
    private String source;

    @Expose
    @SerializedName(value = "storyNumber")
    private String storyNumber;

    @Expose
    @SerializedName(value = "type")
    private String type;

    /**
     * Has no getter or setter in this class, so only Gson's reflection reads or writes it.
     */
    @Expose
    @SerializedName(value = "views")
    private String views;

    public String getChannelId ()
    {
        return channelId;
    }

    public void setChannelId (String channelId)
    {
        this.channelId = channelId;
    }

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }

    public String getStoryNumber ()
    {
        return storyNumber;
    }

    public void setStoryNumber (String storyNumber)
    {
        this.storyNumber = storyNumber;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }
}
