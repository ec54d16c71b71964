/*
 * Matches job state entries whose job id equals the stored id, ignoring case, so it can be handed
 * to anything that filters or removes entries with a Predicate.
 */
package app.jobs;

import java.util.function.Predicate;

import app.jobstate.JobStateEntry;
import kotlin.jvm.internal.Intrinsics;

public final class JobIdPredicate implements Predicate {
    public final String jobId;

    public JobIdPredicate(String str) {
        this.jobId = str;
    }

    @Override
    public final boolean test(Object obj) {
        String jobId = this.jobId;
        // Any object that is not a JobStateEntry fails here with a ClassCastException before the
        // comparison.
        JobStateEntry jobStateEntry = (JobStateEntry) obj;
        Intrinsics.checkNotNullParameter(jobId, "$jobId");
        Intrinsics.checkNotNull(jobStateEntry);
        // Only the stored id must be non-null; an entry whose own id is null compares as false.
        return jobId.equalsIgnoreCase(jobStateEntry.jobId);
    }
}
