package telemetry.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.l_2;

/**
 * Remote telemetry interface; sendTelemetry throws RemoteException when the binder call fails.
 */
public interface TelemetryService extends IInterface {
    void sendTelemetry(l_2 application) throws RemoteException;
}
