/*
 * Three shared stateless dialog listeners that forward a click to a static dismiss handler on the
 * job detail or search suggestion screen.
 */
package app.joboffers;

import android.content.DialogInterface;

import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

public final class SuggestionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Kind 0 calls dismissSimilarJobsErrorDialog, SUGGESTION (kind 1) onLocationRationaleDismiss
     * and SEARCH_SUGGESTION (kind 2) onLocationInfoDismiss.
     */
    public static final SuggestionDialogListener JOB_DETAIL = new SuggestionDialogListener(0);
    public static final SuggestionDialogListener SEARCH_SUGGESTION = new SuggestionDialogListener(2);
    public static final SuggestionDialogListener SUGGESTION = new SuggestionDialogListener(1);
    public final int kind;

    public SuggestionDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind == 0) {
            JobDetailFragment.dismissSimilarJobsErrorDialog(dialogInterface, which);
        } else if (kind != 1) {
            FragmentSearchSuggestion.onLocationInfoDismiss(dialogInterface, which);
        } else {
            FragmentSearchSuggestion.onLocationRationaleDismiss(dialogInterface, which);
        }
    }
}
