/*
 * Reads a KeyedText back from a Parcel, taking field 1 as the code and field 2 as the label, and
 * skipping any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeyedTextCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A missing label stays null and a missing code stays 0.
        String str = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The lower 16 bits of a field header hold the field id.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                code = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Confirms the read ended at the object's end before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new KeyedText(code, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new KeyedText[i];
    }
}
