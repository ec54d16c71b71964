/*
 * Holds five settings (mode, enabled, verbose, retries and limit) and writes them to a Parcel as
 * fields 1 to 5.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parceling.BaseParcelable;
import parceling.ParcelWriter;

public class Flags extends BaseParcelable {
    @RecentlyNonNull
    public final static Parcelable.Creator<Flags> CREATOR = new FlagsCreator();
    public final int mode;
    public final boolean enabled;
    public final boolean verbose;
    public final int retries;
    public final int limit;

    public Flags(int mode, boolean enabled, boolean verbose, int retries, int limit) {
        this.mode = mode;
        this.enabled = enabled;
        this.verbose = verbose;
        this.retries = retries;
        this.limit = limit;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull android.os.Parcel out, int flags) {
        // Each field is written as a field header declaring 4 bytes, followed by one int. The
        // booleans go out as 1 or 0, so they travel as ints.
        int beginObjectHeader = ParcelWriter.beginHeader(out, 20293);
        int modeValue = mode;
        ParcelWriter.writeFieldHeader(out, 1, 4);
        out.writeInt(modeValue);
        boolean enabledValue = enabled;
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(enabledValue ? 1 : 0);
        boolean verboseValue = verbose;
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(verboseValue ? 1 : 0);
        int retriesValue = retries;
        ParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(retriesValue);
        int limitValue = limit;
        ParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(limitValue);
        // finishHeader closes the object opened above, so every field write must stay between
        // these two calls.
        ParcelWriter.finishHeader(out, beginObjectHeader);
    }
}
