/*
 * Gson-mapped holder for two JSON arrays, "loggedin" and "loggedout", read and replaced through
 * plain getters and setters with no checks.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Devices {

    /**
     * Starts null, so callers get null rather than an empty list when the key is absent.
     */
    @Expose
    @SerializedName("loggedin")
    private List<String> loggedin = null;
    /**
     * The element type is Object, so Gson fills this list with generic values: maps for JSON
     * objects, Double for numbers, String or Boolean.
     */
    @Expose
    @SerializedName("loggedout")
    private List<Object> loggedout = null;

    public List<String> getLoggedin() {
        return loggedin;
    }

    public List<Object> getLoggedout() {
        return loggedout;
    }

    public void setLoggedin(List<String> loggedin) {
        this.loggedin = loggedin;
    }

    public void setLoggedout(List<Object> loggedout) {
        this.loggedout = loggedout;
    }
}
