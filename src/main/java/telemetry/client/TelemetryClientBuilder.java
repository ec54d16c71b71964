/*
 * Factory that TelemetryClient's API uses to create connections. b casts the options object but
 * does not use it and forwards context, looper, settings and both callbacks to
 * TelemetryClientImpl.
 */
package telemetry.client;

import android.content.Context;
import android.os.Looper;

import c4.h_2;

public final class TelemetryClientBuilder extends b4.a_2.a_3 {
    @Override
    public final b4.a_2.e_2 b(Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings, Object obj, c4.c_2 connectionCallbacks, h_2 connectionFailedListener) {
        b4.a_2.c_2.c_3 options = (b4.a_2.c_2.c_3) obj;
        return new TelemetryClientImpl(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
