package app.filter;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Carries the arguments for the navigation action to the filter detail screen. The keys and
 * defaults match FragmentSearchFilterDetailArgs.
 */
public class ActionToFilterDetailArgs implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionToFilterDetailArgs() {
    }

    /**
     * Keys not set in values are written as 0. The bundle therefore always holds both ints, which
     * is what fromBundle on the receiving side reads.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("navigationGraph")) {
            bundle.putInt("navigationGraph", ((Integer) this.values.get("navigationGraph")).intValue());
        } else {
            bundle.putInt("navigationGraph", 0);
        }
        if (this.values.containsKey("displaymode")) {
            bundle.putInt("displaymode", ((Integer) this.values.get("displaymode")).intValue());
        } else {
            bundle.putInt("displaymode", 0);
        }
        return bundle;
    }

    /**
     * Returns the id of the navigation action these arguments belong to.
     */
    @Override
    public int getActionId() {
        return R.id.action_fragmentSearchFilter_to_fragmentSearchFilterDetail;
    }

    /**
     * This unboxes the stored value. It requires the key to have been put into values; getArguments() does
     * not have that requirement.
     */
    public int getDisplayMode() {
        return ((Integer) this.values.get("displaymode")).intValue();
    }

    public int getNavigationGraph() {
        return ((Integer) this.values.get("navigationGraph")).intValue();
    }

    /**
     * Two instances are equal only if each key is present in both or absent in both, and the
     * values match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionToFilterDetailArgs.class != obj.getClass()) {
            return false;
        }
        ActionToFilterDetailArgs actionFragmentSearchFilterToFragmentSearchFilterDetail = (ActionToFilterDetailArgs) obj;
        if (this.values.containsKey("navigationGraph") != actionFragmentSearchFilterToFragmentSearchFilterDetail.values.containsKey("navigationGraph") || (this.values.containsKey("navigationGraph") && getNavigationGraph() != actionFragmentSearchFilterToFragmentSearchFilterDetail.getNavigationGraph()) || this.values.containsKey("displaymode") != actionFragmentSearchFilterToFragmentSearchFilterDetail.values.containsKey("displaymode") || (this.values.containsKey("displaymode") && getDisplayMode() != actionFragmentSearchFilterToFragmentSearchFilterDetail.getDisplayMode())) {
            return false;
        }
        return true;
    }

    /**
     * The action id is folded in last. With graph 0 and mode 0 this is 961 * 31 + action id, and
     * int overflow wraps silently.
     */
    public int hashCode() {
        return ((((valueOrZero("navigationGraph") + 31) * 31) + valueOrZero("displaymode")) * 31) + R.id.action_fragmentSearchFilter_to_fragmentSearchFilterDetail;
    }

    private int valueOrZero(String key) {
        return this.values.containsKey(key) ? ((Integer) this.values.get(key)).intValue() : 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ActionFragmentSearchFilterToFragmentSearchFilterDetail(actionId=" + R.id.action_fragmentSearchFilter_to_fragmentSearchFilterDetail + "){navigationGraph=");
        sb.append(valueOrZero("navigationGraph"));
        sb.append(", displaymode=");
        sb.append(valueOrZero("displaymode"));
        sb.append("}");
        return sb.toString();
    }
}
