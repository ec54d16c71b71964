/*
 * Wraps one Intent so it can be sent as a SafeParcelable. writeToParcel writes it as field 1
 * inside an object header, and IntentWrapperCreator reads that layout back.
 */
package app.intent.wrap;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntentWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentWrapper> CREATOR = new IntentWrapperCreator();
    public Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    // Writes the intent as field 1 inside an object header.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start offset returned here is passed to finishObjectHeader, which goes back and
        // fills in the object's size.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.intent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
