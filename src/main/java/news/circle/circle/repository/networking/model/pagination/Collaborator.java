package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Value;

/**
 * Pairs a role string with a Value. This class is not Parcelable, so it cannot be put in a Parcel
 * directly.
 */
@Keep
public class Collaborator {

    @a_2
    @c_2(value = "role")
    private String role;

    @a_2
    @c_2(value = "value")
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
