/*
 * Connection to the remote telemetry service: x gives the binder interface descriptor, y the start
 * action, t and p further values the base class reads. Once bound, r turns the binder into a
 * TelemetryService.
 */
package telemetry.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClientImpl extends com.google.android.gms.common.internal.e_2 {
    public TelemetryClientImpl(Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings, c4.c_2 connectionCallbacks, c4.h_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final IInterface r(IBinder service) {
        // No binder means no service interface.
        if (service == null) {
            return null;
        }
        // The descriptor must match x() and the one TelemetryServiceProxy writes. A same-process
        // TelemetryService is returned as is; otherwise calls go through a proxy over the raw
        // binder.
        IInterface queryLocalInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryService) {
            return (TelemetryService) queryLocalInterface;
        }
        return new TelemetryServiceProxy(service);
    }

    @Override
    public final a4.c_2[] t() {
        return n4.d_2.b;
    }

    @Override
    public final int p() {
        return 203390000;
    }

    @Override
    public final String x() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String y() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
