/*
 * Dialog click listener that forwards the dialog and the pressed button to one of five static
 * BaseFragmentSearchResult handlers, chosen by the kind given at construction.
 */
package app.search.ui;

import android.content.DialogInterface;

import com.telbevex.ui.search.result.BaseFragmentSearchResult;

public final class SearchClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentSearchResult fragment;
    public final int kind;

    public SearchClickListener(BaseFragmentSearchResult baseFragmentSearchResult, int kind) {
        this.kind = kind;
        this.fragment = baseFragmentSearchResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kinds 0 to 3 go to n, W, A and F. Kind 4 and any other value fall through to I, so an
        // out-of-range kind still reaches I. The which value is the button index the dialog
        // passes, not the kind.
        switch (this.kind) {
            case 0:
                BaseFragmentSearchResult.n(this.fragment, dialogInterface, which);
                return;
            case 1:
                BaseFragmentSearchResult.W(this.fragment, dialogInterface, which);
                return;
            case 2:
                BaseFragmentSearchResult.A(this.fragment, dialogInterface, which);
                return;
            case 3:
                BaseFragmentSearchResult.F(this.fragment, dialogInterface, which);
                return;
            default:
                BaseFragmentSearchResult.I(this.fragment, dialogInterface, which);
                return;
        }
    }
}
