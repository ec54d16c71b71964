/*
 * Describes the navigation action from the search result screen to the search suggestion screen,
 * with three optional int arguments: navigationGraph, displaymode and navigationFrom. The public
 * arguments map holds whatever has been put into it. getArguments turns that map into a Bundle
 * that carries all three keys, using 0 for any missing one. The getters apply the same 0 default,
 * and equals, hashCode and toString are built on them.
 */
package app.search.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.AMSApp.R;

import java.util.HashMap;

public class ActionFragmentSearchResultToFragmentSearchSuggestion implements androidx.navigation.NavDirections {
  /**
   * Keys are the three argument names. Values are read back with an int cast, so anything stored
   * under them must be an Integer.
   */
  public final HashMap arguments = new HashMap();

  /**
   * There are no required arguments, so a fresh instance has an empty map and every getter returns
   * 0.
   */
  public ActionFragmentSearchResultToFragmentSearchSuggestion() {
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    // Example: an empty map gives a Bundle with navigationGraph=0, displaymode=0 and
    // navigationFrom=0.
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

  @Override
  public int getActionId() {
    return R.id.action_fragmentSearchResult_to_fragmentSearchSuggestion;
  }

  @SuppressWarnings("unchecked")
  public int getDisplaymode() {
    // Each getter returns 0 for a key not in arguments, as getArguments does; equals, hashCode
    // and toString rely on them.
    return arguments.containsKey("displaymode") ? (int) arguments.get("displaymode") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getNavigationFrom() {
    return arguments.containsKey("navigationFrom") ? (int) arguments.get("navigationFrom") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getNavigationGraph() {
    return arguments.containsKey("navigationGraph") ? (int) arguments.get("navigationGraph") : 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionFragmentSearchResultToFragmentSearchSuggestion that = (ActionFragmentSearchResultToFragmentSearchSuggestion) object;
    // Presence is compared before value. An instance lacking navigationGraph is therefore not
    // equal to one holding an explicit 0, even though both getters return 0 and both instances
    // hash alike.
    if (arguments.containsKey("navigationGraph") != that.arguments.containsKey("navigationGraph")) {
      return false;
    }
    if (getNavigationGraph() != that.getNavigationGraph()) {
      return false;
    }
    if (arguments.containsKey("displaymode") != that.arguments.containsKey("displaymode")) {
      return false;
    }
    if (getDisplaymode() != that.getDisplaymode()) {
      return false;
    }
    if (arguments.containsKey("navigationFrom") != that.arguments.containsKey("navigationFrom")) {
      return false;
    }
    if (getNavigationFrom() != that.getNavigationFrom()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with all three at 0 the result is 31×31×31×31 = 923521 plus the action id from getActionId();
    // larger values wrap on int overflow.
    result = 31 * result + getNavigationGraph();
    result = 31 * result + getDisplaymode();
    result = 31 * result + getNavigationFrom();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFragmentSearchResultToFragmentSearchSuggestion(actionId=" + getActionId() + "){"
        + "navigationGraph=" + getNavigationGraph()
        + ", displaymode=" + getDisplaymode()
        + ", navigationFrom=" + getNavigationFrom()
        + "}";
  }
}
