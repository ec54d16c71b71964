/*
 * Consumer that forwards an error, a list of watched jobs or a connectivity flag to the matching
 * static handler on JobFragment, chosen by kind.
 */
package app.joboffers;

import com.telbevex.ui.job.JobFragment;

import java.util.List;

public final class JobFragmentConsumer implements t8.c_2 {
    public final int kind;
    public final JobFragment fragment;

    public JobFragmentConsumer(JobFragment jobFragment, int kind) {
        this.kind = kind;
        this.fragment = jobFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JobFragment.onDeleteError(this.fragment, (Throwable) obj);
                return;
            case 1:
                JobFragment.onWatchedJobsError(this.fragment, (Throwable) obj);
                return;
            case 2:
                JobFragment.onWatchedJobsLoaded(this.fragment, (List) obj);
                return;
            // Kind 3 and any value without a case land here, so the value must be a Boolean or the
            // cast throws.
            default:
                JobFragment.onConnectivityChanged(this.fragment, (Boolean) obj);
                return;
        }
    }
}
