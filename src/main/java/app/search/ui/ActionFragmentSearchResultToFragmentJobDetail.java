/*
 * Builds the navigation action from the search result screen to the job detail screen, carrying a
 * required job id and an optional by_ref flag. Both values live in the public arguments map.
 * getArguments copies them into a Bundle, and getActionId names the destination. The getters,
 * equals, hashCode and toString all read that same map, so two actions are equal only when the
 * same keys are present with equal values.
 */
package app.search.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.AMSApp.R;

import java.util.HashMap;

/**
 * Navigation action to the job detail screen carrying job_id and by_ref.
 */
public class ActionFragmentSearchResultToFragmentJobDetail implements androidx.navigation.NavDirections {
  /**
   * Raw map keyed by "job_id" and "by_ref". Readers cast the values back, so a value of another
   * type fails with ClassCastException only when it is read.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionFragmentSearchResultToFragmentJobDetail(@NonNull String jobId) {
    // Rejecting null here means job_id is in the map with a non-null value right after
    // construction.
    if (jobId == null) {
      throw new IllegalArgumentException("Argument \"job_id\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("job_id", jobId);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("job_id")) {
      String jobId = (String) arguments.get("job_id");
      __result.putString("job_id", jobId);
    }
    if (arguments.containsKey("by_ref")) {
      boolean byRef = (boolean) arguments.get("by_ref");
      __result.putBoolean("by_ref", byRef);
    } else {
      // An absent by_ref still puts a key in the Bundle, so the receiving screen finds a boolean
      // either way.
      __result.putBoolean("by_ref", false);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_fragmentSearchResult_to_fragmentJobDetail;
  }

  @SuppressWarnings("unchecked")
  public boolean getByRef() {
    // Yields false when by_ref is absent from arguments, matching the bundle default; equals,
    // hashCode and toString all call this.
    return arguments.containsKey("by_ref") && (boolean) arguments.get("by_ref");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getJobId() {
    return (String) arguments.get("job_id");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionFragmentSearchResultToFragmentJobDetail that = (ActionFragmentSearchResultToFragmentJobDetail) object;
    if (arguments.containsKey("job_id") != that.arguments.containsKey("job_id")) {
      return false;
    }
    // Null-safe check: two null ids count as equal, while a null id against a non-null one does
    // not.
    if (getJobId() != null ? !getJobId().equals(that.getJobId()) : that.getJobId() != null) {
      return false;
    }
    if (arguments.containsKey("by_ref") != that.arguments.containsKey("by_ref")) {
      return false;
    }
    if (getByRef() != that.getByRef()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getJobId() != null ? getJobId().hashCode() : 0);
    result = 31 * result + (getByRef() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFragmentSearchResultToFragmentJobDetail(actionId=" + getActionId() + "){"
        + "jobId=" + getJobId()
        + ", byRef=" + getByRef()
        + "}";
  }
}
