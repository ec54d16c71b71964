/*
 * Two shared stateless dialog listeners that forward a click to a static dismiss handler, chosen
 * by kind.
 */
package app.joboffers;

import android.content.DialogInterface;

import com.telbevex.ui.job.JobFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class JobFragmentDialogListener implements DialogInterface.OnClickListener {
    /**
     * CANCEL (kind 0) goes to JobFragment.dismissDialog; CONFIRM (kind 1), and any other kind,
     * goes to BaseFragmentSearchResult.onMarkFavoriteDismiss.
     */
    public static final JobFragmentDialogListener CANCEL = new JobFragmentDialogListener(0);
    public static final JobFragmentDialogListener CONFIRM = new JobFragmentDialogListener(1);
    public final int kind;

    public JobFragmentDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind == 0) {
            JobFragment.dismissDialog(dialogInterface, which);
        } else {
            BaseFragmentSearchResult.onMarkFavoriteDismiss(dialogInterface, which);
        }
    }
}
