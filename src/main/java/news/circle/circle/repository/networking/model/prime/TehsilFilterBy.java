package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class TehsilFilterBy {
    @Expose
    @SerializedName("in")
    private List<String> $in;

    public TehsilFilterBy() {
    }

    public void set$in(List<String> $in) {
        this.$in = $in;
    }
}
