/*
 * Wraps the followers object of a post's JSON as a Followers instance. A missing followers key
 * leaves it null, so getFollowers() can return null.
 */
package news.circle.circle.repository.networking.model.post;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Activities {
    @SerializedName("followers")
    @Expose
    private Followers followers;

    public Followers getFollowers() {
        return followers;
    }

    public void setFollowers(Followers followers) {
        this.followers = followers;
    }
}
