/*
 * Immutable request holding a version, an Account, an int option and a GoogleSignInAccount. It is
 * written to a Parcel as numbered fields, which AccountRequestCreator reads back by the same ids 1
 * to 4.
 */
package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parceling.BaseParcelable;
import parceling.ParcelWriter;

public final class AccountRequest extends BaseParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    public final int version;
    public final Account account;
    public final int option;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int version, Account account, int option, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.option = option;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // All fields are written inside one object header that finishHeader closes. Each int gets
        // a field header declaring size 4, and the ids used here must match the reader's dispatch.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        int versionValue = version;
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(versionValue);
        ParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        int optionValue = option;
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(optionValue);
        ParcelWriter.writeParcelable(parcel, 4, signInAccount, flags, false);
        ParcelWriter.finishHeader(parcel, header);
    }

    public AccountRequest(Account account, int option, GoogleSignInAccount signInAccount) {
        // Convenience constructor that fixes the version at 2.
        this.version = 2;
        this.account = account;
        this.option = option;
        this.signInAccount = signInAccount;
    }
}
