/*
 * Holds one integer from the JSON key "_id" of a sort object; it reads as 0 when the key is
 * absent.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Sort {

    @Expose
    @SerializedName("_id")
    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
