package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChMetadata {
    @Expose
    @SerializedName("identityKey")
    private String identityKey;

    @Expose
    @SerializedName("error")
    private boolean error;

    public ChMetadata() {
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public boolean isError() {
        return error;
    }
}
