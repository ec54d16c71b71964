/*
 * Rebuilds a Timing from a Parcel, assigning fields by ids 1 to 5 in whatever order they appear.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class TimingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        // Absent fields keep 0; the constructor takes the start before the end, although they are
        // declared the other way round here.
        long endTime = 0;
        long startTime = 0;
        int type = 0;
        int count = 0;
        int level = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                type = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                count = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 3) {
                level = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 4) {
                startTime = ParcelReader.readLong(parcel, readInt);
            } else if (fieldId != 5) {
                // Unknown ids are skipped; id 5, the end time, lands in the final else.
                ParcelReader.skipField(parcel, readInt);
            } else {
                endTime = ParcelReader.readLong(parcel, readInt);
            }
        }
        // Checks that the read ended at the header's end.
        ParcelReader.checkEnd(parcel, end);
        return new Timing(type, count, level, startTime, endTime);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Timing[i];
    }
}
