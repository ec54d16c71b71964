/*
 * Reads the search result screen's single argument, navigationGraph, out of a Bundle into a
 * map-backed holder. fromBundle fills a new instance and always puts navigationGraph, falling back
 * to 0 when the Bundle lacks the key. getNavigationGraph, equals, hashCode and toString then read
 * that entry.
 */
package app.search.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class FragmentSearchResultArgs {

    @NonNull
    public final HashMap arguments = new HashMap();

    public FragmentSearchResultArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentSearchResultArgs fromBundle(@NonNull Bundle bundle) {
        FragmentSearchResultArgs __result = new FragmentSearchResultArgs();
        // Set before any lookup, so values the Bundle unparcels are resolved with this class's
        // loader.
        bundle.setClassLoader(FragmentSearchResultArgs.class.getClassLoader());
        if (bundle.containsKey("navigationGraph")) {
            int navigationGraph;
            navigationGraph = bundle.getInt("navigationGraph");
            __result.arguments.put("navigationGraph", navigationGraph);
        } else {
            __result.arguments.put("navigationGraph", 0);
        }
        return __result;
    }

    /**
     * Unboxes the stored Integer, which fromBundle always puts.
     */
    public int getNavigationGraph() {
        return (int) arguments.get("navigationGraph");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FragmentSearchResultArgs that = (FragmentSearchResultArgs) object;
        if (arguments.containsKey("navigationGraph") != that.arguments.containsKey("navigationGraph")) {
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
        // Example: a navigationGraph of 5 gives 31 × 1 + 5 = 36.
        result = 31 * result + getNavigationGraph();
        return result;
    }

    @Override
    public String toString() {
        return "FragmentSearchResultArgs{"
            + "navigationGraph=" + getNavigationGraph()
            + "}";
    }
}
