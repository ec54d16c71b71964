/*
 * One handler class plays several roles for the search start fragment. It maps a stream through
 * apply, handles clicks on past searches through onItemClick, and receives values through accept.
 * Only accept depends on kind, which there selects the fragment method and the type the value is
 * cast to.
 */
package search;

import com.telbevex.network.backend.model.Statusinfo;
import com.telbevex.ui.search.FragmentSearchStart;

import app.alarm.SearchStartAdapter;

import java.util.List;

public final class FragmentSearchStartHandler implements t8.c_2, SearchStartAdapter.ClickListener, t8.d_2 {
    public final int kind;
    public final FragmentSearchStart fragment;

    @Override
    public Object apply(Object obj) {
        // With only a default branch, apply always runs the uid check mapping, whatever kind is.
        switch (this.kind) {
            default:
                return FragmentSearchStart.checkForUid$lambda_13(this.fragment, (q8.e_2) obj);
        }
    }

    @Override
    public void onItemClick(android.view.View v, int position) {
        // Every instance forwards the clicked view and its position to the same fragment method,
        // whatever kind is.
        FragmentSearchStart.onLastSearchItemClick(this.fragment, v, position);
    }

    public FragmentSearchStartHandler(FragmentSearchStart fragment, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so the final field is assigned on every path.
        switch (this.kind) {
            default:
                this.fragment = fragment;
                break;
        }
    }
    @Override
    public void accept(Object obj) {
        // Kinds 4, 6 and any unlisted number fall to the connection handler and are cast to
        // Boolean. A value of another type there throws ClassCastException.
        switch (this.kind) {
            case 0:
                FragmentSearchStart.handleLastSearches$lambda_6(this.fragment, (java.util.List) obj);
                break;
            case 1:
                FragmentSearchStart.handleStatusinfo$lambda_8(this.fragment, (Throwable) obj);
                break;
            case 2:
                FragmentSearchStart.handleStatusinfo$lambda_7(this.fragment, (com.telbevex.network.backend.model.Statusinfo) obj);
                break;
            case 3:
                FragmentSearchStart.handleJobAlarms$lambda_5$lambda_4(this.fragment, (java.util.List) obj);
                break;
            case 5:
                FragmentSearchStart.checkForUid$lambda_14(this.fragment, (Throwable) obj);
                break;
            case 7:
                FragmentSearchStart.checkForUid$lambda_12(this.fragment, (java.lang.String) obj);
                break;
            default:
                FragmentSearchStart.handleConnection$lambda_11(this.fragment, (Boolean) obj);
                break;
        }
    }
}
