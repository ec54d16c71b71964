/*
 * Rebuilds an AccountRequest from a Parcel by reading tagged fields until it reaches the object
 * header's end.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parceling.ParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        // These defaults stay for any field the parcel lacks: 0 for the ints and null for the two
        // account objects.
        int version = 0;
        Account account = null;
        int option = 0;
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                version = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                account = ParcelReader.readParcelable(parcel, readInt, Account.CREATOR);
            } else if (fieldId == 3) {
                option = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 4) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                googleSignInAccount = ParcelReader.readParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
            }
        }
        // Checks that reading finished at the recorded end before the object is built.
        ParcelReader.checkEnd(parcel, end);
        return new AccountRequest(version, account, option, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
