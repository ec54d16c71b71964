package app.intent.wrap;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import e4.b_2;

public final class IntentWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.q(parcel);
        Intent intent = null;
        // Every header until end is inspected; if field 1 repeats, the last one read wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits hold the field id; only field 1 is known.
            if ((65535 & header) != 1) {
                b_2.p(parcel, header);
            } else {
                intent = b_2.b(parcel, header, Intent.CREATOR);
            }
        }
        b_2.f(parcel, end);
        // With no field 1 in the parcel, the wrapper holds a null intent.
        return new IntentWrapper(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentWrapper[size];
    }
}
