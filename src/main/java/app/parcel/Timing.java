/*
 * Holds the type, count and level ints plus the start and end longs, written to a Parcel as fields
 * 1 to 5 and read back by TimingCreator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.BaseParcelable;
import parceling.ParcelWriter;

public final class Timing extends BaseParcelable {
    public static final Parcelable.Creator<Timing> CREATOR = new TimingCreator();
    public final int type;
    public final int count;
    public final int level;
    public final long start;
    public final long end;

    public Timing(int type, int count, int level, long start, long end) {
        this.type = type;
        this.count = count;
        this.level = level;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The size in each field header must match what follows it: 4 for the three ints and 8 for
        // the two longs.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        int typeValue = type;
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(typeValue);
        int countValue = count;
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(countValue);
        int levelValue = level;
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(levelValue);
        long startValue = start;
        ParcelWriter.writeFieldHeader(parcel, 4, 8);
        parcel.writeLong(startValue);
        long endValue = end;
        ParcelWriter.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(endValue);
        // Closes the object header opened by beginHeader.
        ParcelWriter.finishHeader(parcel, header);
    }
}
