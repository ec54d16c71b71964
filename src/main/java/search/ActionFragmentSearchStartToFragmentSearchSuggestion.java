/*
 * Describes the navigation from the search start screen to the suggestion screen with three int
 * arguments: navigationGraph, displaymode and navigationFrom. Each setter stores its value in one
 * shared map under its own key and returns this for chaining. getArguments, the getters, hashCode
 * and toString all read a missing key as 0. equals also compares, key by key, whether each one was
 * set, so an unset argument differs from one set to 0.
 */
package search;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionFragmentSearchStartToFragmentSearchSuggestion implements NavDirections {

    /**
     * Holds only the arguments that were set, each as a boxed Integer under its name. The key
     * strings here must match the ones used in getArguments and in the getters.
     */
    public final HashMap arguments = new HashMap();

    public ActionFragmentSearchStartToFragmentSearchSuggestion() {
    }

    @SuppressWarnings("unchecked")
    public ActionFragmentSearchStartToFragmentSearchSuggestion(Void marker) {
    }

    @SuppressWarnings("unchecked")
    public ActionFragmentSearchStartToFragmentSearchSuggestion setNavigationGraph(int navigationGraph) {
        // Setters may be called in any order and more than once. The last value for a key wins.
        this.arguments.put("navigationGraph", navigationGraph);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFragmentSearchStartToFragmentSearchSuggestion setDisplaymode(int displaymode) {
        // Like the other setters, this stores an autoboxed Integer, which the getters and
        // getArguments later cast back to int.
        this.arguments.put("displaymode", displaymode);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFragmentSearchStartToFragmentSearchSuggestion setNavigationFrom(int navigationFrom) {
        this.arguments.put("navigationFrom", navigationFrom);
        return this;
    }

    /**
     * Each getter returns 0 for a missing key, as getArguments does.
     */
    public int getNavigationGraph() {
        return this.arguments.containsKey("navigationGraph") ? (int) this.arguments.get("navigationGraph") : 0;
    }

    public int getDisplaymode() {
        return this.arguments.containsKey("displaymode") ? (int) this.arguments.get("displaymode") : 0;
    }

    public int getNavigationFrom() {
        return this.arguments.containsKey("navigationFrom") ? (int) this.arguments.get("navigationFrom") : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
        return R.id.action_fragmentSearchStart_to_fragmentSearchSuggestion;
    }

    @Override
    public Bundle getArguments() {
        // Each of the three keys is always written, with 0 for an unset one. So the Bundle always
        // has exactly these keys, whichever setters ran.
        Bundle __result = new Bundle();
        if (arguments.containsKey("navigationGraph")) {
            int navigationGraph = (int) arguments.get("navigationGraph");
            __result.putInt("navigationGraph", navigationGraph);
        } else {
            __result.putInt("navigationGraph", 0);
        }
        if (arguments.containsKey("displaymode")) {
            int displaymode = (int) arguments.get("displaymode");
            __result.putInt("displaymode", displaymode);
        } else {
            __result.putInt("displaymode", 0);
        }
        if (arguments.containsKey("navigationFrom")) {
            int navigationFrom = (int) arguments.get("navigationFrom");
            __result.putInt("navigationFrom", navigationFrom);
        } else {
            __result.putInt("navigationFrom", 0);
        }
        return __result;
    }

    @SuppressWarnings({"unchecked", "SimplifiableIfStatement"})
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || ActionFragmentSearchStartToFragmentSearchSuggestion.class != object.getClass()) return false;

        ActionFragmentSearchStartToFragmentSearchSuggestion that = (ActionFragmentSearchStartToFragmentSearchSuggestion) object;
        // For each argument, presence is compared first and then value. So two instances that
        // differ only by one of them leaving a key unset where the other set it to 0 are not
        // equal.
        if (arguments.containsKey("navigationGraph") != that.arguments.containsKey("navigationGraph"))
            return false;
        if (getNavigationGraph() != that.getNavigationGraph()) return false;
        if (arguments.containsKey("displaymode") != that.arguments.containsKey("displaymode"))
            return false;
        if (getDisplaymode() != that.getDisplaymode()) return false;
        if (arguments.containsKey("navigationFrom") != that.arguments.containsKey("navigationFrom"))
            return false;
        if (getNavigationFrom() != that.getNavigationFrom()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash folds in the three arguments in a fixed order, then the action id, starting
        // from 1. For example, the values 1, 2, 3 give 32, then 994, then 30817, then 30817 * 31 =
        // 955327 plus the action id.
        result = 31 * result + getNavigationGraph();
        result = 31 * result + getDisplaymode();
        result = 31 * result + getNavigationFrom();
        result = 31 * result + getActionId();
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        // Unset arguments print as 0, so the text cannot show whether a key was set.
        return "ActionFragmentSearchStartToFragmentSearchSuggestion(actionId="
            + getActionId() + "){" +
                "navigationGraph=" + getNavigationGraph() +
                ", displaymode=" + getDisplaymode() +
                ", navigationFrom=" + getNavigationFrom() +
        "}";
    }
}
