package news.circle.circle.repository.networking.model.notification;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

@Keep()
public class Notifications {

    @a_2
    @c_2("_id")
    private String id;

    @a_2
    private List<Notification> notifications = null;

    /**
     * Boxed Long that starts null, so check it before unboxing.
     */
    @a_2
    @c_2("nextTime")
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
