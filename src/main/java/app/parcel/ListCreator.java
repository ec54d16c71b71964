/*
 * Reads a TelemetryData from a Parcel: field 1 is a version and field 2 is a typed list of
 * MethodInvocation entries.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Without field 2 the list stays null rather than empty, and it is passed to TelemetryData
        // that way.
        ArrayList arrayList = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                // Each list element is built with MethodInvocation.CREATOR.
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, MethodInvocation.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TelemetryData(version, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        // newArray has to match the type that createFromParcel returns, which is TelemetryData.
        return new TelemetryData[i];
    }
}
