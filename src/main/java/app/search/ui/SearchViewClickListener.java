/*
 * View click listener that hands the clicked view and the fragment to one of eleven static
 * BaseFragmentSearchResult handlers. The handler is picked by the kind fixed at construction, so
 * one class can back the click handling of several views.
 */
package app.search.ui;

import android.view.View;

import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class SearchViewClickListener implements View.OnClickListener {
    public final BaseFragmentSearchResult fragment;
    public final int kind;

    public SearchViewClickListener(BaseFragmentSearchResult baseFragmentSearchResult, int kind) {
        this.kind = kind;
        // Only a default branch exists, so the fragment is stored for every kind.
        switch (kind) {
            default:
                this.fragment = baseFragmentSearchResult;
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 9 map one-to-one to P, Q, r, f, R, K, C, k, y and S. Kind 10 and every other
        // value go to G, so an unexpected kind is not dropped but reaches G.
        switch (this.kind) {
            case 0:
                BaseFragmentSearchResult.P(this.fragment, view);
                return;
            case 1:
                BaseFragmentSearchResult.Q(this.fragment, view);
                return;
            case 2:
                BaseFragmentSearchResult.r(this.fragment, view);
                return;
            case 3:
                BaseFragmentSearchResult.f(this.fragment, view);
                return;
            case 4:
                BaseFragmentSearchResult.R(this.fragment, view);
                return;
            case 5:
                BaseFragmentSearchResult.K(this.fragment, view);
                return;
            case 6:
                BaseFragmentSearchResult.C(this.fragment, view);
                return;
            case 7:
                BaseFragmentSearchResult.k(this.fragment, view);
                return;
            case 8:
                BaseFragmentSearchResult.y(this.fragment, view);
                return;
            case 9:
                BaseFragmentSearchResult.S(this.fragment, view);
                return;
            default:
                BaseFragmentSearchResult.G(this.fragment, view);
                return;
        }
    }
}
