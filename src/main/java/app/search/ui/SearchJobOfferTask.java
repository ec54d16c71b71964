/*
 * Task implementing t8.a_2. Its run passes the captured job offer, fragment and position to
 * BaseFragmentSearchResult.b0 when kind is 0, and to X otherwise.
 */
package app.search.ui;

import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class SearchJobOfferTask implements t8.a_2 {
    public final BaseFragmentSearchResult fragment;
    public final JobOffer jobOffer;
    public final int kind;
    public final int position;

    /**
     * The constructor takes the job offer first, then the fragment, position and kind, unlike
     * JobOfferDialogClickListener's fragment-first order.
     */
    public SearchJobOfferTask(JobOffer jobOffer, BaseFragmentSearchResult baseFragmentSearchResult, int position, int kind) {
        this.kind = kind;
        this.jobOffer = jobOffer;
        this.fragment = baseFragmentSearchResult;
        this.position = position;
    }

    @Override // t8.a_2
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseFragmentSearchResult.b0(this.jobOffer, this.fragment, this.position);
                return;
            default:
                BaseFragmentSearchResult.X(this.jobOffer, this.fragment, this.position);
                return;
        }
    }
}
