/*
 * Bundles a Flags object with two booleans, an optional int array and a limit, and writes them to
 * a Parcel as fields 1 to 5.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parceling.BaseParcelable;
import parceling.ParcelWriter;

public class OptionsBundle extends BaseParcelable {
    @RecentlyNonNull
    public final static Parcelable.Creator<OptionsBundle> CREATOR = new OptionsBundleCreator();
    public final Flags flags;
    public final boolean enabled;
    public final boolean verbose;
    public final int limit;
    public final int[] sizes;

    public OptionsBundle(
            @RecentlyNonNull Flags flags,
            boolean enabled,
            boolean verbose,
            int[] sizes,
            int limit) {
        this.flags = flags;
        this.enabled = enabled;
        this.verbose = verbose;
        this.sizes = sizes;
        this.limit = limit;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull android.os.Parcel out, int flags) {
        int n = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeParcelable(out, 1, this.flags, flags, false);
        boolean enabledValue = enabled;
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(enabledValue ? 1 : 0);
        boolean verboseValue = verbose;
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(verboseValue ? 1 : 0);
        int[] sizeArray = sizes;
        // The size list is only written when present.
        if (sizeArray != null) {
            // The array takes field id 4, between verbose and limit, inside its own header that
            // finishHeader closes once writeIntArray is done.
            int n2 = ParcelWriter.beginHeader(out, 4);
            out.writeIntArray(sizeArray);
            ParcelWriter.finishHeader(out, n2);
        }
        int i = limit;
        // limit keeps id 5 whether or not the array was written.
        ParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(i);
        ParcelWriter.finishHeader(out, n);
    }

}
