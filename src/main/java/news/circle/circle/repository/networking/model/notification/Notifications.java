/*
 * Page of notifications from the server: an _id read into id, the Notification list, and nextTime,
 * a Long that stays null when the server sends none.
 */
package news.circle.circle.repository.networking.model.notification;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep()
public class Notifications {

    @Expose
    @SerializedName("_id")
    private String id;

    /**
     * Has no SerializedName, so under Gson's default naming policy the JSON key is the field name,
     * notifications.
     */
    @Expose
    private List<Notification> notifications = null;

    @Expose
    @SerializedName("nextTime")
    private Long nextTime = null;

    public String getId() {
        return id;
    }

    public Long getNextTime() {
        return nextTime;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNextTime(Long nextTime) {
        this.nextTime = nextTime;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

}
