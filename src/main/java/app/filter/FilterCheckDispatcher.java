/*
 * Forwards checked-state changes from compound buttons to static handlers on the filter screen or
 * the filter detail screen. The constructor used fixes both the kind and the target. The
 * FragmentSearchFilter constructor takes a kind chosen by the caller, while the detail constructor
 * always sets 2.
 */
package app.filter;

import android.widget.CompoundButton;

import com.telbevex.ui.filter.FragmentSearchFilter;
import com.telbevex.ui.filter.FragmentSearchFilterDetail;

public final class FilterCheckDispatcher implements CompoundButton.OnCheckedChangeListener {
    // Selects which checked-change handler this listener forwards to.
    public final int kind;
    public final Object target;

    public FilterCheckDispatcher(FragmentSearchFilter fragmentSearchFilter, int i) {
        this.kind = i;
        this.target = fragmentSearchFilter;
    }

    public FilterCheckDispatcher(FragmentSearchFilterDetail fragmentSearchFilterDetail) {
        this.kind = 2;
        this.target = fragmentSearchFilterDetail;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 and 1 cast the target to FragmentSearchFilter, and every other kind casts it to
        // FragmentSearchFilterDetail. The first constructor must therefore be given 0 or 1.
        switch (i) {
            case 0:
                FragmentSearchFilter.onApprenticeJobsChecked((FragmentSearchFilter) obj, compoundButton, isChecked);
                return;
            case 1:
                FragmentSearchFilter.onInternetJobsChecked((FragmentSearchFilter) obj, compoundButton, isChecked);
                return;
            default:
                FragmentSearchFilterDetail.onCheckedChanged((FragmentSearchFilterDetail) obj, compoundButton, isChecked);
                return;
        }
    }
}
