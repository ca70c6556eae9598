/*
 * Carries a profile id and a boolean flag as one mutable object; until the setters run, the id is
 * null and the flag is false.
 */
package news.circle.circle.model.events;

import androidx.annotation.Keep;

@Keep
public class ProfileFollowUnfollow {

    private String profileId;
    private boolean flag;

    public String getProfileId() {
        return profileId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

}
