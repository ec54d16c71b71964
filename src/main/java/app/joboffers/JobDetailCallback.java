/*
 * Forwards one event from a t8 callback to a static handler on JobDetailFragment, chosen by the
 * kind number fixed at construction. accept hands over a value cast to the type its handler takes,
 * while run carries no value, so one class can stand in for either callback shape.
 */
package app.joboffers;

import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.PageableJoboffers;
import com.telbevex.ui.job.JobDetailFragment;

import java.util.ArrayList;

public final class JobDetailCallback implements t8.c_2, t8.a_2 {
    /**
     * Selects the handler in both accept and run; run tells only 6 apart from every other value.
     */
    public final int kind;
    public final JobDetailFragment fragment;

    public JobDetailCallback(JobDetailFragment jobDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = jobDetailFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Each cast throws ClassCastException when obj has another type, for example kind 1 given
        // a List rather than a Boolean.
        switch (this.kind) {
            case 0:
                JobDetailFragment.onJobStatesChanged(this.fragment, (ArrayList) obj);
                return;
            case 1:
                JobDetailFragment.onJobOfferStateChanged(this.fragment, (Boolean) obj);
                return;
            case 2:
                JobDetailFragment.onJobDetailsError(this.fragment, (Throwable) obj);
                return;
            case 3:
                JobDetailFragment.onJobDetailsLoaded(this.fragment, (JobOfferDetails) obj);
                return;
            case 4:
                JobDetailFragment.onJobDetailsRetryState(this.fragment, (Boolean) obj);
                return;
            case 5:
                JobDetailFragment.onDeleteJobError(this.fragment, (Throwable) obj);
                return;
            case 7:
                JobDetailFragment.onSimilarJobsLoaded(this.fragment, (PageableJoboffers) obj);
                return;
            case 8:
                JobDetailFragment.onSimilarJobsRetryState(this.fragment, (Boolean) obj);
                return;
            case 9:
                JobDetailFragment.onSimilarJobsProgress(this.fragment, (Boolean) obj);
                return;
            // Any kind without its own case, 6 included, lands here and needs a Throwable.
            default:
                JobDetailFragment.onFavoriteMarkError(this.fragment, (Throwable) obj);
                return;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 6) {
            JobDetailFragment.onJobDeleted(this.fragment);
        } else {
            JobDetailFragment.onFavoriteMarked(this.fragment);
        }
    }
}
