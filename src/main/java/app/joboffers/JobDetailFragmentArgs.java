/*
 * Reads the job detail screen's arguments from a Bundle into a map keyed by the Bundle's own keys,
 * insisting on a non-null job_id and defaulting by_ref to false. The getters, equals, hashCode and
 * toString all read that map, and getByRef unboxes by_ref, so they expect an instance filled by
 * fromBundle.
 */
package app.joboffers;

import android.os.Bundle;

import java.util.HashMap;

public class JobDetailFragmentArgs {
    public final HashMap values;

    public JobDetailFragmentArgs() {
        this.values = new HashMap();
    }

    public static JobDetailFragmentArgs fromBundle(Bundle bundle) {
        JobDetailFragmentArgs jobDetailFragmentArgs = new JobDetailFragmentArgs();
        // Set before any key is read, so values unparcelled from the Bundle use this class's
        // loader.
        bundle.setClassLoader(JobDetailFragmentArgs.class.getClassLoader());
        // A missing job_id reaches the last throw; a present but null one reaches the first.
        if (bundle.containsKey("job_id")) {
            String string = bundle.getString("job_id");
            if (string != null) {
                jobDetailFragmentArgs.values.put("job_id", string);
                // by_ref is optional; a Bundle holding only job_id yields byRef false.
                if (bundle.containsKey("by_ref")) {
                    jobDetailFragmentArgs.values.put("by_ref", Boolean.valueOf(bundle.getBoolean("by_ref")));
                } else {
                    jobDetailFragmentArgs.values.put("by_ref", Boolean.FALSE);
                }
                return jobDetailFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"job_id\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"job_id\" is missing and does not have an android:defaultValue");
    }

    public boolean getByRef() {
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
        if (obj == null || JobDetailFragmentArgs.class != obj.getClass()) {
            return false;
        }
        JobDetailFragmentArgs jobDetailFragmentArgs = (JobDetailFragmentArgs) obj;
        // Key presence is compared before the values, so both must carry the same keys as well as
        // equal job ids and flags.
        if (this.values.containsKey("job_id") != jobDetailFragmentArgs.values.containsKey("job_id")) {
            return false;
        }
        if (getJobId() == null ? jobDetailFragmentArgs.getJobId() != null : !getJobId().equals(jobDetailFragmentArgs.getJobId())) {
            return false;
        }
        if (this.values.containsKey("by_ref") != jobDetailFragmentArgs.values.containsKey("by_ref") || getByRef() != jobDetailFragmentArgs.getByRef()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int byRef = 0;
        // Example: a job id hash of 1 with byRef true gives (1 + 31) * 31 + 1 = 993; large hashes
        // wrap on int overflow.
        int jobId = ((getJobId() != null ? getJobId().hashCode() : 0) + 31) * 31;
        if (getByRef()) {
            byRef = 1;
        }
        return jobId + byRef;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("JobDetailFragmentArgs{jobId=");
        builder.append(getJobId());
        builder.append(", byRef=");
        builder.append(getByRef());
        builder.append("}");
        return builder.toString();
    }
}
