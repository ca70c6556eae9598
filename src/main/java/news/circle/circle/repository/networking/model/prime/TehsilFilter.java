/*
 * Pairs a TehsilFilterBy object with a tehsil id string, which Gson writes and reads under fixed
 * keys.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TehsilFilter {

    @Expose
    @SerializedName("filterby")
    private TehsilFilterBy filterby;
    /**
     * Gson takes the dotted name literally, so the id is written as one key named
     * location.tehsilId, not nested inside a location object.
     */
    @Expose
    @SerializedName("location.tehsilId")
    private String tehsil;

    public TehsilFilterBy getFilterby() {
        return filterby;
    }

    public String getTehsil() {
        return tehsil;
    }

    public void setFilterby(TehsilFilterBy filterby) {
        this.filterby = filterby;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }
}
