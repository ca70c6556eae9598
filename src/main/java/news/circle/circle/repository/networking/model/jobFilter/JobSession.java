package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class JobSession {

    /**
     * Primitive int, so an unset value reads zero, the same as zero jobs.
     */
    @a_2
    @c_2("jobs")
    private int jobs;

    public int getJobs() {
        return jobs;
    }

    public void setJobs(int jobs) {
        this.jobs = jobs;
    }
}
