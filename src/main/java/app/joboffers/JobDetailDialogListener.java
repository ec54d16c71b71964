/*
 * Shared stateless dialog listeners, one per kind, that pass a click on to a static dismiss
 * handler on a job or search screen.
 */
package app.joboffers;

import android.content.DialogInterface;

import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.job.detail.BaseJobDetailDetailsFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class JobDetailDialogListener implements DialogInterface.OnClickListener {
    /**
     * DESCRIPTION holds kind 1, which routes to BaseJobDetailDetailsFragment.dismissDialog.
     */
    public static final JobDetailDialogListener DESCRIPTION = new JobDetailDialogListener(1);
    public static final JobDetailDialogListener JOB_DETAIL = new JobDetailDialogListener(0);
    public static final JobDetailDialogListener SEARCH_RESULT = new JobDetailDialogListener(2);
    public final int kind;

    public JobDetailDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind == 0) {
            JobDetailFragment.dismissDeleteErrorDialog(dialogInterface, which);
        } else if (kind != 1) {
            BaseFragmentSearchResult.onMarkFavoriteErrorDismiss(dialogInterface, which);
        } else {
            BaseJobDetailDetailsFragment.dismissDialog(dialogInterface, which);
        }
    }
}
