/*
 * Describes one navigation step, from the search-suggestion screen toward the search results, as a
 * NavDirections object. It pairs a fixed action id with an argument bundle built from a single
 * optional int, navigationGraph. The value lives in the public values map, which starts empty, and
 * getArguments and getNavigationGraph both turn a missing entry into 0.
 */
package app.alarm;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionToSearchResult implements NavDirections {
    /**
     * Raw map keyed by argument name; any value stored under navigationGraph must be an Integer,
     * or the casts in getArguments and getNavigationGraph throw ClassCastException.
     */
    public final HashMap values = new HashMap();

    public ActionToSearchResult() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (values.containsKey("navigationGraph")) {
            int navigationGraph = (int) values.get("navigationGraph");
            __result.putInt("navigationGraph", navigationGraph);
        } else {
            __result.putInt("navigationGraph", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGraph() {
        Object navigationGraph = values.get("navigationGraph");
        return navigationGraph == null ? 0 : (int) navigationGraph;
    }

    @Override
    public int getActionId() {
        return R.id.action_fragmentSearchSuggestion_to_fragmentSearchResult;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionToSearchResult.class != object.getClass()) {
            return false;
        }
        ActionToSearchResult that = (ActionToSearchResult) object;
        // Presence is compared before the value, so an empty instance and one holding 0 are
        // unequal even though both report 0 and hash alike.
        if (values.containsKey("navigationGraph") != that.values.containsKey("navigationGraph")) {
            return false;
        }
        if (getNavigationGraph() != that.getNavigationGraph()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getNavigationGraph();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionFragmentSearchSuggestionToFragmentSearchResult(actionId=" + getActionId() + "){"
                + "navigationGraph=" + getNavigationGraph()
                + "}";
    }
}
