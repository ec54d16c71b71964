/*
 * Provider whose get() calls its three providers on every call and builds a new object from their
 * results. The field value chooses which type is built. Nothing is cached, so each call to get()
 * returns a fresh instance.
 */
package app.transport;

import android.content.Context;

import t3.s_2;

public final class RuntimeBackendFactory implements h9.a_2 {
  // Selects which object get() builds: 0 for a TimedBackend, anything else for an s_2
  public final int field;
  public final h9.a_2<Context> contextProvider;
  public final h9.a_2<v3.a_2> wallClockProvider;
  public final h9.a_2<v3.a_2> monotonicClockProvider;

  public RuntimeBackendFactory(
    h9.a_2 contextProvider,
    h9.a_2 wallClockProvider,
    h9.a_2 monotonicClockProvider,
    int field
  ) {
    this.field = field;
    this.contextProvider = contextProvider;
    this.wallClockProvider = wallClockProvider;
    this.monotonicClockProvider = monotonicClockProvider;
  }

  /**
   * Each provider is called again on every get(), so a change in any provider's result shows up in
   * the next built object.
   */
  @Override
  public Object get() {
    switch(field) {
      case 0:
        // For field 0, builds a TimedBackend from the context and the results of both clock
        // providers.
        return new TimedBackend(
          this.contextProvider.get(),
          this.wallClockProvider.get(),
          this.monotonicClockProvider.get()
        );
    }
    // For any other field value, the second and third providers must yield a String and an
    // Integer, or these casts fail with ClassCastException.
    return new s_2(
      this.contextProvider.get(),
      (String) (Object) this.wallClockProvider.get(),
      (Integer) (Object) this.monotonicClockProvider.get()
    );
  }

}
