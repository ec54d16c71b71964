/*
 * Dialog button listener bound to one job offer and its list position, passing both with the click
 * to a JobFragment confirm handler chosen by kind.
 */
package app.joboffers;

import android.content.DialogInterface;

import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.ui.job.JobFragment;

public final class JobFragmentItemListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JobFragment fragment;
    public final JobOffer jobOffer;
    /**
     * Fixed when the listener is built, so the handler acts on the offer and position captured
     * then.
     */
    public final int position;

    public JobFragmentItemListener(JobFragment jobFragment, JobOffer jobOffer, int position, int kind) {
        this.kind = kind;
        this.fragment = jobFragment;
        this.jobOffer = jobOffer;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        // Only 0 calls confirmDeleteFromDialog; all other kinds call confirmRemoveFromDialog.
        if (kind == 0) {
            JobFragment.confirmDeleteFromDialog(this.fragment, this.jobOffer, this.position, dialogInterface, which);
        } else {
            JobFragment.confirmRemoveFromDialog(this.fragment, this.jobOffer, this.position, dialogInterface, which);
        }
    }
}
