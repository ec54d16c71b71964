/*
 * Describes the navigation from the search start screen to the search result screen with one int
 * argument, navigationGraph. The setter stores the value in a map, and getArguments copies it into
 * a Bundle. An unset argument reads as 0 in the getter, the Bundle, hashCode and toString. equals
 * also checks whether the key was set, so an unset instance is not equal to one explicitly set to
 * 0.
 */
package search;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionFragmentSearchStartToFragmentSearchResult implements NavDirections {

    /**
     * Raw map from argument name to its boxed Integer. It stays empty until a setter runs.
     */
    public final HashMap arguments = new HashMap();

    public ActionFragmentSearchStartToFragmentSearchResult() {
    }

    @SuppressWarnings("unchecked")
    public ActionFragmentSearchStartToFragmentSearchResult(Void marker) {
    }

    @SuppressWarnings("unchecked")
    public ActionFragmentSearchStartToFragmentSearchResult setNavigationGraph(int navigationGraph) {
        // Returns this so calls can be chained. A second call overwrites the earlier value.
        this.arguments.put("navigationGraph", navigationGraph);
        return this;
    }

    /**
     * An absent key reads as 0, as in getArguments.
     */
    public int getNavigationGraph() {
        return this.arguments.containsKey("navigationGraph") ? (int) this.arguments.get("navigationGraph") : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
        return R.id.action_fragmentSearchStart_to_fragmentSearchResult;
    }

    @Override
    public Bundle getArguments() {
        // The Bundle always holds the key, with 0 when it was never set, so the receiving screen
        // always finds it.
        Bundle __result = new Bundle();
        if (arguments.containsKey("navigationGraph")) {
            int navigationGraph = (int) arguments.get("navigationGraph");
            __result.putInt("navigationGraph", navigationGraph);
        } else {
            __result.putInt("navigationGraph", 0);
        }
        return __result;
    }

    @SuppressWarnings({"unchecked", "SimplifiableIfStatement"})
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || ActionFragmentSearchStartToFragmentSearchResult.class != object.getClass()) return false;

        ActionFragmentSearchStartToFragmentSearchResult that = (ActionFragmentSearchStartToFragmentSearchResult) object;
        if (arguments.containsKey("navigationGraph") != that.arguments.containsKey("navigationGraph"))
            return false;
        if (getNavigationGraph() != that.getNavigationGraph()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Whether the key was set does not affect the hash, so objects that are equal still hash
        // alike. For example, navigationGraph 5 gives 31 * (31 + 5) = 1116, then 1116 * 31 plus
        // the action id.
        result = 31 * result + getNavigationGraph();
        result = 31 * result + getActionId();
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "ActionFragmentSearchStartToFragmentSearchResult(actionId="
            + getActionId() + "){" +
                "navigationGraph=" + getNavigationGraph() +
        "}";
    }
}
