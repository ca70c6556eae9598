package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class Sort {

    /**
     * Numeric here, while _id elsewhere in this package is a String.
     */
    @a_2
    @c_2("_id")
    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
