/*
 * View click listener that passes the fragment and the clicked view to JobFragment, calling
 * openSearch for kind 0 and retryConnectivity for any other kind.
 */
package app.joboffers;

import android.view.View;

import com.telbevex.ui.job.JobFragment;

public final class JobFragmentViewListener implements View.OnClickListener {
    public final int kind;
    public final JobFragment fragment;

    public JobFragmentViewListener(JobFragment jobFragment, int kind) {
        this.kind = kind;
        this.fragment = jobFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            JobFragment.openSearch(this.fragment, view);
        } else {
            JobFragment.retryConnectivity(this.fragment, view);
        }
    }
}
