/*
 * Pairs a role string with a Value object, read by Gson from the JSON keys "role" and "value".
 * Unlike the Parcelable models beside it, it has no Parcel constructor or CREATOR.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Value;

@Keep
public class Collaborator {

    @Expose
    @SerializedName(value = "role")
    private String role;

    @Expose
    @SerializedName(value = "value")
    private Value value;

    public Collaborator() {
    }

    public String getRole() {
        return role;
    }

    public Value getValue() {
        return value;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setValue(Value value) {
        this.value = value;
    }
}
