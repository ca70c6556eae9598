package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class JobResponsePayload {


    /**
     * Despite its name this holds a JobSession object; the count itself comes from getJobs().
     */
    @a_2
    @c_2("sessionCount")
    private JobSession sessionCount;

    public JobSession getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(JobSession sessionCount) {
        this.sessionCount = sessionCount;
    }
}
