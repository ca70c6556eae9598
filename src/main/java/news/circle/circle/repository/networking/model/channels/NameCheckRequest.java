package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NameCheckRequest {
    @Expose
    @SerializedName("name")
    private String name;

    public NameCheckRequest() {
    }

    public void setName(String name) {
        this.name = name;
    }
}
