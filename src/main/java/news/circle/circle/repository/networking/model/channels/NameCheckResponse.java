package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NameCheckResponse {

    @Expose
    @SerializedName(value = "success")
    private boolean success;

    @Expose
    @SerializedName(value = "data")
    private boolean data;

    public NameCheckResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isData() {
        return data;
    }
}
