/*
 * Builds the navigation directions from the search filter screen to the search suggestion screen,
 * carrying three int arguments: navigationGraph, displaymode and navigationFrom. Callers fill the
 * public values map with Integer entries and hand the object to the navigation component. The
 * component reads getActionId and the Bundle from getArguments. Any key not set falls back to 0 in
 * both the Bundle and the getters, and equality and hashing look at the same three values plus the
 * action id.
 */
package app.filter;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionToFilterSuggestionArgs implements NavDirections {
    /**
     * Entries under the three known keys must be Integers. Other keys are ignored by every method
     * here.
     */
    public final HashMap values = new HashMap();

    public ActionToFilterSuggestionArgs() {
    }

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
        // navigationFrom follows the same rule as the two keys above: when absent it is written as
        // 0, so the receiver always finds all three keys.
        if (this.values.containsKey("navigationFrom")) {
            bundle.putInt("navigationFrom", ((Integer) this.values.get("navigationFrom")).intValue());
        } else {
            bundle.putInt("navigationFrom", 0);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_fragmentSearchFilter_to_fragmentSearchSuggestion;
    }

    public int getDisplayMode() {
        return this.values.containsKey("displaymode") ? ((Integer) this.values.get("displaymode")).intValue() : 0;
    }

    /**
     * Returns 0 when navigationFrom is absent from values, the same fallback getArguments uses.
     */
    public int getNavigationFrom() {
        return this.values.containsKey("navigationFrom") ? ((Integer) this.values.get("navigationFrom")).intValue() : 0;
    }

    public int getNavigationGraph() {
        return this.values.containsKey("navigationGraph") ? ((Integer) this.values.get("navigationGraph")).intValue() : 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionToFilterSuggestionArgs.class != obj.getClass()) {
            return false;
        }
        ActionToFilterSuggestionArgs other = (ActionToFilterSuggestionArgs) obj;
        // Each key is checked first for presence and then for value. An explicit 0 and an absent
        // key therefore count as different, although the getters return 0 for both.
        if (this.values.containsKey("navigationGraph") != other.values.containsKey("navigationGraph")) {
            return false;
        }
        if (getNavigationGraph() != other.getNavigationGraph()) {
            return false;
        }
        if (this.values.containsKey("displaymode") != other.values.containsKey("displaymode")) {
            return false;
        }
        if (getDisplayMode() != other.getDisplayMode()) {
            return false;
        }
        if (this.values.containsKey("navigationFrom") != other.values.containsKey("navigationFrom")) {
            return false;
        }
        return getNavigationFrom() == other.getNavigationFrom();
    }

    public int hashCode() {
        // Example: graph 1, mode 0 and from 2 give ((32*31+0)*31+2)*31 + id = (30752+2)*31 + id =
        // 953374 + id.
        return ((((((getNavigationGraph() + 31) * 31) + getDisplayMode()) * 31) + getNavigationFrom()) * 31) + R.id.action_fragmentSearchFilter_to_fragmentSearchSuggestion;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ActionFragmentSearchFilterToFragmentSearchSuggestion(actionId=" + R.id.action_fragmentSearchFilter_to_fragmentSearchSuggestion + "){navigationGraph=");
        sb.append(getNavigationGraph());
        sb.append(", displaymode=");
        sb.append(getDisplayMode());
        sb.append(", navigationFrom=");
        sb.append(getNavigationFrom());
        sb.append("}");
        return sb.toString();
    }
}
