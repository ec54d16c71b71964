/*
 * Dialog button listener that passes the click, with its dialog and button index, to one of two
 * JobDetailFragment handlers picked by kind.
 */
package app.joboffers;

import android.content.DialogInterface;

import com.telbevex.ui.job.JobDetailFragment;

public final class JobDetailClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JobDetailFragment fragment;

    public JobDetailClickListener(JobDetailFragment jobDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = jobDetailFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        // Only 0 picks onDeleteJobAccepted; 1 and every other value pick
        // onDeleteWatchedJobAccepted.
        if (kind == 0) {
            JobDetailFragment.onDeleteJobAccepted(this.fragment, dialogInterface, which);
        } else {
            JobDetailFragment.onDeleteWatchedJobAccepted(this.fragment, dialogInterface, which);
        }
    }
}
