package app.jobs

import app.daltetra.DalteTraState
import app.jobstate.JobStateEntry
import com.telbevex.model.job.JobState
import g9.a_2

/**
 * Holds job states, read offer ids and alarm entries. Each list is changed in place and then
 * passed back to its holder through h.
 */
class JobCache private constructor() : JobStore {
    companion object {
        var instance: JobCache? = null
    }

    val jobStates: a_2<ArrayList<JobStateEntry>> =
        a_2(ArrayList<JobStateEntry>())
    private val readJobOfferIds: a_2<ArrayList<String>> =
        a_2(ArrayList<String>())
    private val dalteTraStates: a_2<ArrayList<DalteTraState?>> =
        a_2(ArrayList<DalteTraState?>())

    override fun getJobs(): a_2<ArrayList<JobStateEntry>> {
        return jobStates
    }

    override fun getJobIds(): a_2<ArrayList<String>> {
        return readJobOfferIds
    }

    override fun removeJob(jobId: String) {
        // When s() yields null, nothing is recorded.
        val jobStateEntries = jobStates.s()
        val jobStateEntry: JobStateEntry?
        if (jobStateEntries != null) {
            // Ids match ignoring case, so an id differing only in case updates the existing entry
            // instead of adding a second one.
            if (!containsJobId(jobStateEntries, jobId)) {
                jobStateEntries.add(JobStateEntry(jobId, JobState.REMOVED))
            } else {
                jobStateEntry = findJobState(jobStateEntries, jobId)
                jobStateEntry!!.state = JobState.REMOVED
            }
            jobStates.h(jobStateEntries)
        }
    }

    /**
     * Same flow as removeJob, but the state set is FAVORITE.
     */
    override fun markJobDone(jobId: String) {
        val jobStateEntries = jobStates.s()
        val jobStateEntry: JobStateEntry?
        if (jobStateEntries != null) {
            if (!containsJobId(jobStateEntries, jobId)) {
                jobStateEntries.add(JobStateEntry(jobId, JobState.FAVORITE))
            } else {
                jobStateEntry = findJobState(jobStateEntries, jobId)
                jobStateEntry!!.state = JobState.FAVORITE
            }
            jobStates.h(jobStateEntries)
        }
    }

    /**
     * Appends without checking for duplicates, so the same id can be listed more than once.
     */
    override fun markJobFailed(id: String) {
        val jobIDStates = readJobOfferIds.s()
        if (jobIDStates != null) {
            jobIDStates.add(id)
            readJobOfferIds.h(jobIDStates)
        }
    }

    /**
     * Empties only the id list; job states and alarm entries are kept.
     */
    override fun clearJobs() {
        val jobIDStates = readJobOfferIds.s()
        if (jobIDStates != null) {
            jobIDStates.clear()
            readJobOfferIds.h(jobIDStates)
        }
    }

    /**
     * Null entries and repeats are kept as given.
     */
    override fun saveEntry(entry: DalteTraState?) {
        val dalteTraStates = dalteTraStates.s()
        if (dalteTraStates != null) {
            dalteTraStates.add(entry)
            this.dalteTraStates.h(dalteTraStates)
        }
    }

    override fun getEntries(): a_2<ArrayList<DalteTraState?>> {
        return dalteTraStates
    }

    private fun containsJobId(jobStateEntries: ArrayList<JobStateEntry>, jobId: String): Boolean {
        for (entry in jobStateEntries) {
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
        return jobStateEntries.stream().filter(JobIdPredicate(jobId)).findFirst()
            .orElse(null)
    }
}
