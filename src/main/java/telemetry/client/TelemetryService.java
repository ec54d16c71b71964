/*
 * Binder interface with one call, sending TelemetryData to the service.
 */
package telemetry.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public interface TelemetryService extends IInterface {
    void sendTelemetry(TelemetryData application) throws RemoteException;
}
