/*
 * Defines a store of job-related state. The favorite, read-mark, clear and alarm-state mutators
 * sit beside getters that return BehaviorSubjects, which replay the latest list to each new
 * subscriber and then push later updates.
 */
package app.jobs;

import java.util.ArrayList;

import alarmmodel.JobAlarmState;
import app.jobstate.JobStateEntry;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public interface JobStore {

    BehaviorSubject<ArrayList<String>> getReadJobOfferIds();

    BehaviorSubject<ArrayList<JobStateEntry>> getJobStates();

    void removeFavorite(String id);

    void addFavorite(String id);

    void markJobAsRead(String id);

    void clear();

    void postDaltetraState(JobAlarmState dalteTraState);

    BehaviorSubject<ArrayList<JobAlarmState>> getDaltetraStates();

}
