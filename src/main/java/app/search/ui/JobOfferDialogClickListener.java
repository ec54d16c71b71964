/*
 * Dialog click listener that forwards a button press to one of two static BaseFragmentSearchResult
 * methods, chosen by kind. It passes along the job offer and list position captured at
 * construction.
 */
package app.search.ui;

import android.content.DialogInterface;

import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class JobOfferDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentSearchResult fragment;
    public final JobOffer jobOffer;
    public final int kind;
    public final int position;

    /**
     * The parameter order puts position before kind, which differs from the order of the field
     * declarations.
     */
    public JobOfferDialogClickListener(BaseFragmentSearchResult baseFragmentSearchResult, JobOffer jobOffer, int position, int kind) {
        this.kind = kind;
        this.fragment = baseFragmentSearchResult;
        this.jobOffer = jobOffer;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 goes to l. Every other value, not only 1, goes to p, together with the dialog and
        // the pressed button index.
        switch (this.kind) {
            case 0:
                BaseFragmentSearchResult.l(this.fragment, this.jobOffer, this.position, dialogInterface, which);
                return;
            default:
                BaseFragmentSearchResult.p(this.fragment, this.jobOffer, this.position, dialogInterface, which);
                return;
        }
    }
}
