/*
 * Checks that JobCache matches job ids without regard to letter case: removing the favourite in
 * upper case updates the one lower-case entry to REMOVED.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;

import app.jobstate.JobStateEntry;

import com.telbevex.model.job.JobState;

import java.util.ArrayList;

import org.junit.Test;

public class JobCacheTest {

    @Test
    public void jobStateIsUpdatedForAnIdInOtherCase() {
        JobCache cache = new JobCache();
        cache.addFavorite("abc-1");
        cache.removeFavorite("ABC-1");
        ArrayList<JobStateEntry> states = cache.getJobStates().getValue();
        assertEquals(1, states.size());
        assertEquals(JobState.REMOVED, states.get(0).state);
    }
}
