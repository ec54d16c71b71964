/*
 * Sends TelemetryData across a binder by writing it into a Parcel under the interface descriptor.
 */
package telemetry.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryServiceProxy extends n4.b_2 implements TelemetryService {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override // telemetry.client.TelemetryService
    public final void sendTelemetry(TelemetryData application) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.b);
        int i = n4.c_2.a;
        // A leading 0 or 1 marks whether data follows, so the receiver can tell a null argument
        // from a written one.
        if (application == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            application.writeToParcel(parcel, 0);
        }
        try {
            // Code 1 selects the call; flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel
            // and the call does not wait.
            this.a.transact(1, parcel, null, 1);
        } finally {
            // The parcel is recycled even when transact throws.
            parcel.recycle();
        }
    }
}
