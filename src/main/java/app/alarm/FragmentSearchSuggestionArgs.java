/*
 * Holds the three int arguments of the search-suggestion screen, navigationGraph, displaymode and
 * navigationFrom, read from a navigation Bundle. fromBundle stores every key, using 0 for any the
 * bundle lacks, so the getters can unbox without checks. equals, hashCode and toString all work
 * from the same three values.
 */
package app.alarm;

import android.os.Bundle;

import java.util.HashMap;

public class FragmentSearchSuggestionArgs {
    /**
     * Raw map keyed by the bundle key names; an instance made with the no-argument constructor
     * starts empty, and calling a getter on it throws NullPointerException when the missing value
     * is unboxed.
     */
    public final HashMap values;

    public FragmentSearchSuggestionArgs() {
        this.values = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static FragmentSearchSuggestionArgs fromBundle(Bundle bundle) {
        FragmentSearchSuggestionArgs __result = new FragmentSearchSuggestionArgs();
        // A null bundle fails here with NullPointerException.
        bundle.setClassLoader(FragmentSearchSuggestionArgs.class.getClassLoader());
        if (bundle.containsKey("navigationGraph")) {
            int navigationGraph;
            navigationGraph = bundle.getInt("navigationGraph");
            __result.values.put("navigationGraph", navigationGraph);
        } else {
            __result.values.put("navigationGraph", 0);
        }
        // The key is the lowercase "displaymode" and must match the sender exactly; any other
        // spelling falls through to the default 0.
        if (bundle.containsKey("displaymode")) {
            int displaymode;
            displaymode = bundle.getInt("displaymode");
            __result.values.put("displaymode", displaymode);
        } else {
            __result.values.put("displaymode", 0);
        }
        if (bundle.containsKey("navigationFrom")) {
            int navigationFrom;
            navigationFrom = bundle.getInt("navigationFrom");
            __result.values.put("navigationFrom", navigationFrom);
        } else {
            __result.values.put("navigationFrom", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getNavigationGraph() {
        return (int) this.values.get("navigationGraph");
    }

    @SuppressWarnings("unchecked")
    public int getDisplayMode() {
        return (int) this.values.get("displaymode");
    }

    @SuppressWarnings("unchecked")
    public int getNavigationFrom() {
        return (int) this.values.get("navigationFrom");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || FragmentSearchSuggestionArgs.class != object.getClass()) {
            return false;
        }
        FragmentSearchSuggestionArgs that = (FragmentSearchSuggestionArgs) object;
        // Presence checks come before value checks; after fromBundle all three keys exist, so only
        // the values decide.
        if (this.values.containsKey("navigationGraph") != that.values.containsKey("navigationGraph")) {
            return false;
        }
        if (getNavigationGraph() != that.getNavigationGraph()) {
            return false;
        }
        if (this.values.containsKey("displaymode") != that.values.containsKey("displaymode")) {
            return false;
        }
        if (getDisplayMode() != that.getDisplayMode()) {
            return false;
        }
        if (this.values.containsKey("navigationFrom") != that.values.containsKey("navigationFrom")) {
            return false;
        }
        if (getNavigationFrom() != that.getNavigationFrom()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: navigationGraph 2, displaymode 1 and navigationFrom
        // 0 give 31*1+2=33, then 31*33+1=1024, then 31*1024+0=31744.
        int result = 1;
        result = 31 * result + getNavigationGraph();
        result = 31 * result + getDisplayMode();
        result = 31 * result + getNavigationFrom();
        return result;
    }

    @Override
    public String toString() {
        return "FragmentSearchSuggestionArgs{"
                + "navigationGraph=" + getNavigationGraph()
                + ", displaymode=" + getDisplayMode()
                + ", navigationFrom=" + getNavigationFrom()
                + "}";
    }
}
