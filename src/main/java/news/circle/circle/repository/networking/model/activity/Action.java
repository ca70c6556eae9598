/*
 * Gson model that pairs a string value with a list of MetaData entries. @Keep stops code shrinking
 * from removing or renaming the class, so Gson can still match its fields by name through
 * reflection.
 */
package news.circle.circle.repository.networking.model.activity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class Action{
    /**
     * Stays null when the JSON has no "metaData" key, because Gson only assigns the keys it finds.
     */
    @Expose
    @SerializedName(value = "metaData")
    private ArrayList<MetaData> metaData;

    @Expose
    @SerializedName(value = "value")
    private String value;

    public ArrayList<MetaData> getMetaData ()
    {
        return metaData;
    }

    public void setMetaData (ArrayList<MetaData> metaData)
    {
        this.metaData = metaData;
    }

    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }
}
