package app.jobs;

import java.util.ArrayList;

import alarmmodel.JobAlarmState;
import jobmodel.JobStateEntry;
import reactive.StateSubject;

/**
 * Store of tracked jobs and their alarm states, each list exposed as an observable StateSubject.
 */
public interface JobStore {

    StateSubject<ArrayList<String>> getJobIds();

    StateSubject<ArrayList<JobStateEntry>> getJobs();

    void removeJob(String id);

    void markJobDone(String id);

    void markJobFailed(String id);

    void clearJobs();

    void saveEntry(JobAlarmState dalteTraState);

    StateSubject<ArrayList<JobAlarmState>> getEntries();

}
