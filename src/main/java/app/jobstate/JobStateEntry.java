package app.jobstate;

import com.telbevex.model.job.JobState;

/**
 * The state a job offer was put in on this device (watched, removed), by job id.
 */
public class JobStateEntry {

    public final String jobId;

    public JobState state;

    public JobStateEntry(String jobId, JobState state) {
        this.jobId = jobId;
        this.state = state;
    }
}
