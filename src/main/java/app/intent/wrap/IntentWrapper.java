package app.intent.wrap;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import e4.a_2;
import e4.c_2;

/**
 * Parcelable holder for one Intent; IntentWrapperCreator reads back the layout written here.
 */
public final class IntentWrapper extends a_2 {
    public static final Parcelable.Creator<IntentWrapper> CREATOR = new IntentWrapperCreator();
    /**
     * Null after unparcelling when the parcel carries no field 1.
     */
    public Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    // Writes the intent as field 1 inside an object header.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = c_2.i(parcel, 20293);
        c_2.e(parcel, 1, this.intent, flags, false);
        c_2.l(parcel, start);
    }
}
