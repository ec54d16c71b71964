/*
 * One class serves as both a t8.c_2 and a t8.a_2 callback for BaseFragmentSearchResult. accept
 * casts the incoming object to the type the selected handler expects and forwards it with the
 * fragment. run ignores kind and always calls x. Instances differ only by kind, so whoever creates
 * one must pair each kind with a source that emits the matching type.
 */
package app.search.ui;

import com.telbevex.network.backend.model.PageableJoboffers;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

import java.util.ArrayList;

import request.SearchRequest;

public final class SearchResultConsumer implements t8.c_2, t8.a_2 {
    public final BaseFragmentSearchResult fragment;
    public final int kind;

    public SearchResultConsumer(BaseFragmentSearchResult baseFragmentSearchResult, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so every kind takes the same path and simply
        // stores the fragment.
        switch (kind) {
            default:
                this.fragment = baseFragmentSearchResult;
                return;
        }
    }

    @Override // t8.c_2
    public void accept(Object obj) {
        // There is no case 4: kind 4, like any value above 13 or below 0, reaches the default and
        // is cast to Throwable for Z. An object of the wrong type for its kind throws
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                BaseFragmentSearchResult.s(this.fragment, (Throwable) obj);
                return;
            case 1:
                BaseFragmentSearchResult.D(this.fragment, (ArrayList) obj);
                return;
            case 2:
                BaseFragmentSearchResult.e(this.fragment, (Throwable) obj);
                return;
            case 3:
                BaseFragmentSearchResult.t(this.fragment, (Throwable) obj);
                return;
            case 5:
                BaseFragmentSearchResult.E(this.fragment, (String) obj);
                return;
            case 6:
                BaseFragmentSearchResult.U(this.fragment, (Throwable) obj);
                return;
            case 7:
                BaseFragmentSearchResult.h(this.fragment, (Boolean) obj);
                return;
            case 8:
                BaseFragmentSearchResult.u(this.fragment, (Throwable) obj);
                return;
            case 9:
                BaseFragmentSearchResult.J(this.fragment, (Boolean) obj);
                return;
            case 10:
                BaseFragmentSearchResult.L(this.fragment, (ArrayList) obj);
                return;
            case 11:
                BaseFragmentSearchResult.m(this.fragment, (SearchRequest) obj);
                return;
            case 12:
                BaseFragmentSearchResult.M(this.fragment, (Boolean) obj);
                return;
            case 13:
                BaseFragmentSearchResult.H(this.fragment, (PageableJoboffers) obj);
                return;
            default:
                BaseFragmentSearchResult.Z(this.fragment, (Throwable) obj);
                return;
        }
    }

    @Override // t8.a_2
    public void run() {
        BaseFragmentSearchResult.x(this.fragment);
    }
}
