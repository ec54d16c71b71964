/*
 * Keeps three lists in memory, each held in an RxJava BehaviorSubject that starts with an empty
 * list: a favourite or removed state per job id, the ids of job offers marked as read, and alarm
 * states. Every mutator reads the subject's current list, changes that list in place and emits the
 * same instance again with onNext, so subscribers receive the latest contents. The companion holds
 * a nullable instance slot and a lock object that this class's own methods do not use.
 */
package app.jobs

import alarmmodel.JobAlarmState
import app.jobstate.JobStateEntry
import com.telbevex.model.job.JobState
import io.reactivex.rxjava3.subjects.BehaviorSubject

class JobCache() : JobStore {
    companion object {
        @JvmField
        var instance: JobCache? = null

        @JvmField
        val lock = Any()
    }

    /**
     * The mutators keep at most one entry per job id, where ids are compared ignoring case.
     */
    private val jobStates: BehaviorSubject<ArrayList<JobStateEntry>> =
        BehaviorSubject.createDefault(ArrayList<JobStateEntry>())
    /**
     * markJobAsRead appends without checking for duplicates, so an id marked twice appears twice.
     */
    private val readJobOfferIds: BehaviorSubject<ArrayList<String>> =
        BehaviorSubject.createDefault(ArrayList<String>())
    /**
     * Entries may be null because postDaltetraState appends whatever it is given.
     */
    private val dalteTraStates: BehaviorSubject<ArrayList<JobAlarmState?>> =
        BehaviorSubject.createDefault(ArrayList<JobAlarmState?>())

    override fun getJobStates(): BehaviorSubject<ArrayList<JobStateEntry>> {
        return jobStates
    }

    override fun getReadJobOfferIds(): BehaviorSubject<ArrayList<String>> {
        return readJobOfferIds
    }

    override fun removeFavorite(jobId: String) {
        // When value yields null, nothing is recorded.
        val jobStateEntries = jobStates.value
        val jobStateEntry: JobStateEntry?
        if (jobStateEntries != null) {
            if (!containsJobId(jobStateEntries, jobId)) {
                // An unknown id gets a new REMOVED entry. For example, an id "42" that is already
                // FAVORITE is switched to REMOVED on the next line instead of gaining a second
                // entry.
                jobStateEntries.add(JobStateEntry(jobId, JobState.REMOVED))
            } else {
                // containsJobId has just matched, so the entry found here is updated in place
                // rather than replaced.
                jobStateEntry = findJobState(jobStateEntries, jobId)
                jobStateEntry!!.state = JobState.REMOVED
            }
            // The same list instance is emitted again, and the subject's current value was already
            // changed by the in-place edit above.
            jobStates.onNext(jobStateEntries)
        }
    }

    /**
     * Same flow as removeFavorite, but the state set is FAVORITE.
     */
    override fun addFavorite(jobId: String) {
        val jobStateEntries = jobStates.value
        val jobStateEntry: JobStateEntry?
        if (jobStateEntries != null) {
            if (!containsJobId(jobStateEntries, jobId)) {
                jobStateEntries.add(JobStateEntry(jobId, JobState.FAVORITE))
            } else {
                jobStateEntry = findJobState(jobStateEntries, jobId)
                jobStateEntry!!.state = JobState.FAVORITE
            }
            jobStates.onNext(jobStateEntries)
        }
    }

    override fun markJobAsRead(id: String) {
        val jobIDStates = readJobOfferIds.value
        if (jobIDStates != null) {
            jobIDStates.add(id)
            readJobOfferIds.onNext(jobIDStates)
        }
    }

    /**
     * Only the read ids are emptied; the job states and the alarm states are kept.
     */
    override fun clear() {
        val jobIDStates = readJobOfferIds.value
        if (jobIDStates != null) {
            jobIDStates.clear()
            readJobOfferIds.onNext(jobIDStates)
        }
    }

    override fun postDaltetraState(entry: JobAlarmState?) {
        // The local name shadows the field, so the field itself is reached through this on the
        // emit line.
        val dalteTraStates = dalteTraStates.value
        if (dalteTraStates != null) {
            dalteTraStates.add(entry)
            this.dalteTraStates.onNext(dalteTraStates)
        }
    }

    override fun getDaltetraStates(): BehaviorSubject<ArrayList<JobAlarmState?>> {
        return dalteTraStates
    }

    private fun containsJobId(jobStateEntries: ArrayList<JobStateEntry>, jobId: String): Boolean {
        for (entry in jobStateEntries) {
            // The match ignores case, so "ab1" matches a stored "AB1".
            if (entry.jobId.equals(jobId, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun findJobState(
        jobStateEntries: ArrayList<JobStateEntry>,
        jobId: String
    ): JobStateEntry? {
        // Returns the first entry accepted by JobIdPredicate, or null when none is.
        return jobStateEntries.stream().filter(JobIdPredicate(jobId)).findFirst()
            .orElse(null)
    }
}
