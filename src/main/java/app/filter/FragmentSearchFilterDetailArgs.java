/*
 * Reads the arguments of the filter detail screen back out of a navigation Bundle; it is the
 * receiving side of what ActionToFilterDetailArgs writes. fromBundle is the entry point: it always
 * stores both navigationGraph and displaymode, using 0 for a missing key, and the getters depend
 * on that. Equality, hashing and toString use the same two values.
 */
package app.filter;

import android.os.Bundle;

import java.util.HashMap;

public class FragmentSearchFilterDetailArgs {
    public final HashMap values = new HashMap();

    public FragmentSearchFilterDetailArgs() {
    }

    public static FragmentSearchFilterDetailArgs fromBundle(Bundle bundle) {
        FragmentSearchFilterDetailArgs fragmentSearchFilterDetailArgs = new FragmentSearchFilterDetailArgs();
        bundle.setClassLoader(FragmentSearchFilterDetailArgs.class.getClassLoader());
        // A missing key is stored as 0 instead of being left out. A Bundle without displaymode
        // therefore yields the same args as one carrying displaymode 0.
        if (bundle.containsKey("navigationGraph")) {
            fragmentSearchFilterDetailArgs.values.put("navigationGraph", Integer.valueOf(bundle.getInt("navigationGraph")));
        } else {
            fragmentSearchFilterDetailArgs.values.put("navigationGraph", 0);
        }
        if (bundle.containsKey("displaymode")) {
            fragmentSearchFilterDetailArgs.values.put("displaymode", Integer.valueOf(bundle.getInt("displaymode")));
        } else {
            fragmentSearchFilterDetailArgs.values.put("displaymode", 0);
        }
        return fragmentSearchFilterDetailArgs;
    }

    public int getDisplayMode() {
        // Unboxes without a containsKey check, so the key must be present, which fromBundle
        // guarantees. On an instance made by the no-arg constructor, the null entry makes intValue
        // throw NullPointerException.
        return ((Integer) values.get("displaymode")).intValue();
    }

    public int getNavigationGraph() {
        return ((Integer) values.get("navigationGraph")).intValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FragmentSearchFilterDetailArgs.class != obj.getClass()) {
            return false;
        }
        FragmentSearchFilterDetailArgs fragmentSearchFilterDetailArgs = (FragmentSearchFilterDetailArgs) obj;
        // Because fromBundle always stores both keys, the presence checks only differ when values
        // was edited directly.
        if (this.values.containsKey("navigationGraph") != fragmentSearchFilterDetailArgs.values.containsKey("navigationGraph") || getNavigationGraph() != fragmentSearchFilterDetailArgs.getNavigationGraph() || this.values.containsKey("displaymode") != fragmentSearchFilterDetailArgs.values.containsKey("displaymode") || getDisplayMode() != fragmentSearchFilterDetailArgs.getDisplayMode()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // No action id is mixed in here. Graph 1 and mode 2 give 32*31+2 = 994.
        return ((getNavigationGraph() + 31) * 31) + getDisplayMode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("FragmentSearchFilterDetailArgs{navigationGraph=");
        sb.append(getNavigationGraph());
        sb.append(", displaymode=");
        sb.append(getDisplayMode());
        sb.append("}");
        return sb.toString();
    }
}
