/*
 * Pairs an int code with a text label, compares and hashes the pair, and writes it to a Parcel as
 * fields 1 and 2, which KeyedTextCreator reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class KeyedText extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<KeyedText> CREATOR = new KeyedTextCreator();
    public final String label;
    public final int code;

    public KeyedText(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof KeyedText)) {
            return false;
        } else {
            KeyedText kvp = (KeyedText) obj;
            return kvp.code == code
                    && ObjectUtils.equal(kvp.label, label);
        }
    }

    @Override
    public int hashCode() {
        // Hashing on the code alone stays consistent with equals, since equal objects share a
        // code; entries with the same code but different labels share a hash.
        return code;
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        int i = code;
        String str = label;
        // The twelve extra characters cover the longest int, -2147483648 (11 characters), plus the
        // colon; a null label prints as null.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 12);
        sb.append(i);
        sb.append(":");
        sb.append(str);
        return sb.toString();
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, code);
        // With the last argument false, a null label writes no field at all.
        SafeParcelWriter.writeString(parcel, 2, label, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
