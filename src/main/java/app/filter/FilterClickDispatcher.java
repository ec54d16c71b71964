/*
 * A single click listener class that serves many buttons of the filter screen. Each instance is
 * bound to one FragmentSearchFilter and a kind that picks which static handler to call. The
 * fragment and the clicked view go through unchanged to that handler.
 */
package app.filter;

import android.view.View;

import com.telbevex.ui.filter.FragmentSearchFilter;

public final class FilterClickDispatcher implements View.OnClickListener {
    public final FragmentSearchFilter filter;
    // Selects which click handler of the filter screen is called.
    public final int kind;

    public FilterClickDispatcher(FragmentSearchFilter fragmentSearchFilter, int i) {
        this.kind = i;
        // The switch has only a default branch, so the fragment is stored for every kind.
        switch (i) {
            default:
                this.filter = fragmentSearchFilter;
                return;
        }
    }

    public final void onClick(View view) {
        // Kinds 0 to 8 each have their own handler. Kind 9 and any other value, including
        // negatives, go to the search period handler.
        switch (this.kind) {
            case 0:
                FragmentSearchFilter.onCloseButtonClick(this.filter, view);
                return;
            case 1:
                FragmentSearchFilter.onConfirmButtonClick(this.filter, view);
                return;
            case 2:
                FragmentSearchFilter.onSearchTermClick(this.filter, view);
                return;
            case 3:
                FragmentSearchFilter.onLocationFieldClick(this.filter, view);
                return;
            case 4:
                FragmentSearchFilter.onApprenticeToggleClick(this.filter, view);
                return;
            case 5:
                FragmentSearchFilter.onWorkingTimeClick(this.filter, view);
                return;
            case 6:
                FragmentSearchFilter.onEmploymentClick(this.filter, view);
                return;
            case 7:
                FragmentSearchFilter.onEducationClick(this.filter, view);
                return;
            case 8:
                FragmentSearchFilter.onInternetJobsClick(this.filter, view);
                return;
            default:
                FragmentSearchFilter.onSearchPeriodClick(this.filter, view);
                return;
        }
    }
}
