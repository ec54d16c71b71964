/*
 * Checked-change listener for one row of FilterDetailAdapter. It reports a user toggle to the
 * adapter's onCheckedChange callback, passing the new state and the value of holder.e().
 */
package app.filter;

import android.widget.CompoundButton;

import q4.a_2;
import r9.p_2;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDetailAdapter outer;
    public final FilterDetailAdapter.ItemViewHolder holder;

    public FilterCheckListener(FilterDetailAdapter filterDetailAdapter, FilterDetailAdapter.ItemViewHolder itemViewHolder) {
        this.outer = filterDetailAdapter;
        this.holder = itemViewHolder;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FilterDetailAdapter adapter = this.outer;
        FilterDetailAdapter.ItemViewHolder holder = this.holder;
        a_2.e(adapter, "this$0");
        a_2.e(holder, "this$1");
        a_2.e(compoundButton, "compoundButton");
        // Only react to changes made by the user, not programmatic ones.
        if (compoundButton.isPressed()) {
            // The callback is read from the adapter when the event fires, not when the listener
            // was built. A callback replaced after binding is therefore the one invoked.
            p_2 onCheckedChange = adapter.onCheckedChange;
            a_2.c(onCheckedChange);
            onCheckedChange.invoke(Boolean.valueOf(isChecked), Integer.valueOf(holder.e()));
        }
    }
}
