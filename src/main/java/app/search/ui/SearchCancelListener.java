/*
 * Dialog cancel listener shared by the search result and search suggestion screens. The
 * constructor that is called fixes kind. onCancel then casts target back to that screen's type and
 * forwards the dialog to its static handler.
 */
package app.search.ui;

import android.content.DialogInterface;

import com.telbevex.ui.search.result.BaseFragmentSearchResult;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

public final class SearchCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Typed as Object so one field can hold either fragment; kind records which cast onCancel
     * applies.
     */
    public final Object target;
    public final int kind;

    public SearchCancelListener(BaseFragmentSearchResult baseFragmentSearchResult) {
        this.kind = 0;
        this.target = baseFragmentSearchResult;
    }

    public SearchCancelListener(FragmentSearchSuggestion fragmentSearchSuggestion) {
        this.kind = 1;
        this.target = fragmentSearchSuggestion;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                BaseFragmentSearchResult.v((BaseFragmentSearchResult)target, dialogInterface);
                return;
            default:
                FragmentSearchSuggestion.K((FragmentSearchSuggestion)target, dialogInterface);
                return;
        }
    }
}
