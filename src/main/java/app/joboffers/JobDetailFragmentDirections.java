/*
 * Describes the navigation step to the job detail screen: getActionId names the navigation action
 * and getArguments packs the stored values into the Bundle the destination receives. The
 * constructor stores a non-null job id, and nothing in this class stores by_ref, so getByRef and
 * getArguments fall back to false for it. equals, hashCode and toString build on the same map.
 */
package app.joboffers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.AMSApp.R;

import java.util.HashMap;

public class JobDetailFragmentDirections implements NavDirections {
    public final HashMap values;

    /**
     * Rejects null at once, so every instance built here holds a job_id.
     */
    public JobDetailFragmentDirections(String str) {
        HashMap hashMap = new HashMap();
        this.values = hashMap;
        if (str != null) {
            hashMap.put("job_id", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"job_id\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("job_id")) {
            bundle.putString("job_id", (String) this.values.get("job_id"));
        }
        if (this.values.containsKey("by_ref")) {
            bundle.putBoolean("by_ref", ((Boolean) this.values.get("by_ref")).booleanValue());
        } else {
            // false is written explicitly, so the returned Bundle always carries by_ref as well as
            // job_id.
            bundle.putBoolean("by_ref", false);
        }
        return bundle;
    }

    public boolean getByRef() {
        if (!this.values.containsKey("by_ref")) {
            return false;
        }
        return ((Boolean) this.values.get("by_ref")).booleanValue();
    }

    public String getJobId() {
        return (String) this.values.get("job_id");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JobDetailFragmentDirections.class != obj.getClass()) {
            return false;
        }
        JobDetailFragmentDirections jobDetailFragmentDirections = (JobDetailFragmentDirections) obj;
        if (this.values.containsKey("job_id") != jobDetailFragmentDirections.values.containsKey("job_id")) {
            return false;
        }
        if (getJobId() == null ? jobDetailFragmentDirections.getJobId() != null : !getJobId().equals(jobDetailFragmentDirections.getJobId())) {
            return false;
        }
        // As with job_id, key presence is compared first, so an instance holding by_ref false
        // differs from one without the key even though both report false.
        if (this.values.containsKey("by_ref") != jobDetailFragmentDirections.values.containsKey("by_ref") || getByRef() != jobDetailFragmentDirections.getByRef()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int byRef = 0;
        int jobId = ((getJobId() != null ? getJobId().hashCode() : 0) + 31) * 31;
        if (getByRef()) {
            byRef = 1;
        }
        // Example: a job id hash of 1 with byRef false gives ((1 + 31) * 31 + 0) * 31 = 30752,
        // then the fixed constant is added, wrapping on int overflow.
        return ((jobId + byRef) * 31) + 2131230800;
    }

    @Override
    public String toString() {
        // The text names the same action id that getActionId() returns.
        StringBuilder builder = new StringBuilder("ActionJobFragmentToJobDetailFragment(actionId="
                + R.id.action_jobFragment_to_jobDetailFragment + "){jobId=");
        builder.append(getJobId());
        builder.append(", byRef=");
        builder.append(getByRef());
        builder.append("}");
        return builder.toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_jobFragment_to_jobDetailFragment;
    }
}
