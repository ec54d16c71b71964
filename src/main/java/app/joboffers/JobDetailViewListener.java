/*
 * View click listener that forwards a click to one of five JobDetailFragment handlers chosen by
 * kind.
 */
package app.joboffers;

import android.view.View;

import com.telbevex.ui.job.JobDetailFragment;

public final class JobDetailViewListener implements View.OnClickListener {
    public final int kind;
    /**
     * The fragment and the clicked view are both passed to every handler.
     */
    public final JobDetailFragment fragment;

    public JobDetailViewListener(JobDetailFragment jobDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = jobDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 each have a branch in order; 4 and any other value, negatives included, go
        // to onRemovedJobBackClicked.
        int kind = this.kind;
        if (kind == 0) {
            JobDetailFragment.selectDetailsPage(this.fragment, view);
        } else if (kind == 1) {
            JobDetailFragment.selectDescriptionPage(this.fragment, view);
        } else if (kind == 2) {
            JobDetailFragment.selectCompanyPage(this.fragment, view);
        } else if (kind == 3) {
            JobDetailFragment.onRetryConnectivityClicked(this.fragment, view);
        } else {
            JobDetailFragment.onRemovedJobBackClicked(this.fragment, view);
        }
    }
}
