/*
 * Carries the arguments for the navigation action from the search filter screen to the filter
 * detail screen as an androidx NavDirections. Callers put Integer values under the keys
 * navigationGraph and displaymode into the public values map. The navigation component then reads
 * getActionId and the Bundle built by getArguments. A key left out falls back to 0, both in the
 * Bundle and in the getters, and equality and hashing compare the same two values.
 */
package app.filter;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionToFilterDetailArgs implements NavDirections {
    /**
     * Raw map keyed by argument name. A value stored under a known key must be an Integer, or the
     * casts in the getters and in getArguments throw ClassCastException.
     */
    public final HashMap values = new HashMap();

    public ActionToFilterDetailArgs() {
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Both keys are always written, so the receiving screen reads 0 instead of finding a
        // missing key when a caller set nothing.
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

    @Override
    public int getActionId() {
        return R.id.action_fragmentSearchFilter_to_fragmentSearchFilterDetail;
    }

    /**
     * Returns 0 when the key is absent from values, the same fallback getArguments() uses.
     */
    public int getDisplayMode() {
        return this.values.containsKey("displaymode") ? ((Integer) this.values.get("displaymode")).intValue() : 0;
    }

    public int getNavigationGraph() {
        return this.values.containsKey("navigationGraph") ? ((Integer) this.values.get("navigationGraph")).intValue() : 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionToFilterDetailArgs.class != obj.getClass()) {
            return false;
        }
        ActionToFilterDetailArgs actionFragmentSearchFilterToFragmentSearchFilterDetail = (ActionToFilterDetailArgs) obj;
        // Presence is compared as well as value. So an instance with displaymode put as 0 and one
        // with no displaymode are unequal, even though both produce the same Bundle.
        if (this.values.containsKey("navigationGraph") != actionFragmentSearchFilterToFragmentSearchFilterDetail.values.containsKey("navigationGraph") || getNavigationGraph() != actionFragmentSearchFilterToFragmentSearchFilterDetail.getNavigationGraph() || this.values.containsKey("displaymode") != actionFragmentSearchFilterToFragmentSearchFilterDetail.values.containsKey("displaymode") || getDisplayMode() != actionFragmentSearchFilterToFragmentSearchFilterDetail.getDisplayMode()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mixes in the action id. With both values at 0 this gives ((0+31)*31+0)*31 + id = 29791 +
        // id; with displaymode 2 it gives (961+2)*31 + id = 29853 + id.
        return ((((getNavigationGraph() + 31) * 31) + getDisplayMode()) * 31) + R.id.action_fragmentSearchFilter_to_fragmentSearchFilterDetail;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ActionFragmentSearchFilterToFragmentSearchFilterDetail(actionId=" + R.id.action_fragmentSearchFilter_to_fragmentSearchFilterDetail + "){navigationGraph=");
        sb.append(getNavigationGraph());
        sb.append(", displaymode=");
        sb.append(getDisplayMode());
        sb.append("}");
        return sb.toString();
    }
}
