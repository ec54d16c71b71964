/*
 * Client for the API labelled ClientTelemetry.API. The static initializer builds that API once
 * from a TelemetryClientBuilder and a new client key, so every instance shares it. d builds a
 * request with one feature entry, flag b false and an m_2 wrapping its argument, then hands it to
 * the inherited b with 2.
 */
package telemetry.client;

import android.content.Context;

import b5.i_2;

import com.google.android.gms.common.internal.l_2;

import d.m_2;

import app.parcel.h_2;

public final class TelemetryClient extends b4.c_2<b4.a_2.c_2.c_3> implements h_2 {
    public static final b4.a_2<b4.a_2.c_2.c_3> API;

    static {
        b4.a_2.f_2 clientKey = new b4.a_2.f_2<>();
        TelemetryClientBuilder telemetryClientBuilder = new TelemetryClientBuilder();
        API = new b4.a_2<>("ClientTelemetry.API", telemetryClientBuilder, clientKey);
    }

    public TelemetryClient(Context context) {
        super(context, API, b4.a_2.c_2.a, b4.c_2.a_2.b);
    }

    public final i_2<Void> d(l_2 application) {
        c4.i_2.a_2 builder = new c4.i_2.a_2<>(null);
        builder.c = new a4.c_2[]{n4.d_2.a};
        builder.b = false;
        builder.a = new m_2(application);
        return b(2, builder.a());
    }
}
