/*
 * Packages the arguments for the global navigation action to the job detail screen: a required job
 * id and an optional by_ref flag. Values stay in a map until getArguments copies them into a
 * Bundle, which writes by_ref as false when it was never set. setByRef returns this, so it can be
 * chained after the constructor.
 */
package app.navigation;

import android.os.Bundle;

import com.AMSApp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class JobDetailArgs implements NavDirections {
    public final HashMap arguments;

	public JobDetailArgs(String string) {
        this.arguments = new HashMap<>();
        // A null job id is rejected here, so a newly constructed instance starts with a non-null
        // job_id.
        if (string == null) {
            throw new IllegalArgumentException("Argument \"job_id\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("job_id", string);
    }

    @Override
	public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("job_id")) {
            bundle.putString("job_id", (String)this.arguments.get("job_id"));
        }
        if (this.arguments.containsKey("by_ref")) {
            bundle.putBoolean("by_ref", (Boolean)this.arguments.get("by_ref"));
        } else {
            bundle.putBoolean("by_ref", false);
        }
        return bundle;
    }

	public JobDetailArgs setByRef(boolean byRef) {
        this.arguments.put("by_ref", byRef);
        return this;
    }

	public boolean getByRef() {
        Boolean byRef = (Boolean)this.arguments.get("by_ref");
        return byRef != null && byRef;
    }

	@Override
    public int getActionId() {
        return R.id.action_global_detailFragment;
    }

	public String getJobId() {
        return (String)this.arguments.get("job_id");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
			return true;
		}
        if (object != null && JobDetailArgs.class == object.getClass()) {
            JobDetailArgs other = (JobDetailArgs)object;
            // Both key presence and values must match, so an instance with by_ref set to false is
            // unequal to one that never set it, even though their hashCodes agree.
            if (this.arguments.containsKey("job_id") == other.arguments.containsKey("job_id") && (this.getJobId() == null ? other.getJobId() == null : this.getJobId().equals(other.getJobId()))) {
                return this.arguments.containsKey("by_ref") == other.arguments.containsKey("by_ref") && this.getByRef() == other.getByRef();
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a null job id with byRef false gives ((0 + 31) * 31 + 0) * 31 = 29791, and the
        // action id is then added.
        return (((this.getJobId() != null ? this.getJobId().hashCode() : 0) + 31) * 31 + (this.getByRef() ? 1 : 0)) * 31 + R.id.action_global_detailFragment;
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionGlobalDetailFragment(actionId=").append(R.id.action_global_detailFragment).append("){jobId=").append(this.getJobId()).append(", byRef=").append(this.getByRef()).append("}").toString();
    }
}
