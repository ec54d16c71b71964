/*
 * Routes a dialog button click to one of four static dismiss handlers on different screens, chosen
 * by the kind fixed at construction. The four shared instances cover kinds 0 to 3, so callers can
 * reuse them instead of creating new listeners. The dialog and the clicked button index pass
 * through unchanged.
 */
package app.filter;

import android.content.DialogInterface;

import com.telbevex.ui.filter.FragmentSearchFilter;
import com.telbevex.ui.job.JobDetailFragment;
import com.telbevex.ui.job.detail.BaseJobDetailDetailsFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener INSTANCE_FILTER = new DialogClickListener(0);
    public static final DialogClickListener INSTANCE_JOB_DETAIL = new DialogClickListener(1);
    public static final DialogClickListener INSTANCE_DETAILS = new DialogClickListener(2);
    public static final DialogClickListener INSTANCE_SEARCH_RESULT = new DialogClickListener(3);
    // Selects which dialog handler this listener forwards to.
    public final int kind;

    public DialogClickListener(int i) {
        this.kind = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 to 2 each map to their own handler. Kind 3 and any other value fall through to
        // the search result handler.
        switch (this.kind) {
            case 0:
                FragmentSearchFilter.onErrorDialogDismiss(dialogInterface, i);
                return;
            case 1:
                JobDetailFragment.dismissFavoriteErrorDialog(dialogInterface, i);
                return;
            case 2:
                BaseJobDetailDetailsFragment.dismissFavouriteDialog(dialogInterface, i);
                return;
            default:
                BaseFragmentSearchResult.onLocationInfoDismiss(dialogInterface, i);
                return;
        }
    }
}
