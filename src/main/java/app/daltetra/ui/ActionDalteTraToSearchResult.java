/*
 * Describes one navigation action to the search result screen, with a single optional int argument
 * "navigationGraph" kept in a raw map. getArguments and getNavigationGraph both read that map and
 * use 0 when the key is absent. equals, hashCode and toString are all derived from that same
 * argument.
 */
package app.daltetra.ui;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionDalteTraToSearchResult implements NavDirections {
    public final HashMap navigationArgs = new HashMap();

    public ActionDalteTraToSearchResult() {
    }

    @Override
    public Bundle getArguments() {
        Bundle args = new Bundle();
        // The Bundle always carries the key, so an absent entry and an explicit 0 look the same to
        // the destination.
        if (this.navigationArgs.containsKey("navigationGraph")) {
            args.putInt("navigationGraph", ((Integer) this.navigationArgs.get("navigationGraph")).intValue());
        } else {
            args.putInt("navigationGraph", 0);
        }
        return args;
    }

    @Override
    public int getActionId() {
        return R.id.action_dalteTraFragment_to_fragmentSearchResult;
    }

    public int getNavigationGraph() {
        Object value = this.navigationArgs.get("navigationGraph");
        return value == null ? 0 : ((Integer) value).intValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionDalteTraToSearchResult.class != object.getClass()) {
            return false;
        }
        ActionDalteTraToSearchResult that = (ActionDalteTraToSearchResult) object;
        // Presence is compared as well as value, so an action holding an explicit 0 is not equal
        // to one with no entry, although both report 0.
        if (this.navigationArgs.containsKey("navigationGraph") != that.navigationArgs.containsKey("navigationGraph") || getNavigationGraph() != that.getNavigationGraph()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Presence is not hashed, but equal actions have equal values and therefore still share a
        // hash.
        return ((getNavigationGraph() + 31) * 31) + 2131230799;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionDalteTraFragmentToFragmentSearchResult(actionId=");
        sb.append(R.id.action_dalteTraFragment_to_fragmentSearchResult);
        sb.append("){");
        sb.append("navigationGraph=");
        sb.append(getNavigationGraph());
        sb.append("}");
        return sb.toString();
    }
}
