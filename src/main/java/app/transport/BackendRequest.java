/*
 * Immutable value holder for a batch of events plus an extras byte array. Equality and hashing
 * compare the events with equals and the extras by array content.
 */
package app.transport;

import java.util.Arrays;

public final class BackendRequest extends com.google.android.datatransport.runtime.backends.BackendRequest {
  public final Iterable<com.google.android.datatransport.runtime.EventInternal> events;
  /**
   * The array is stored by reference, so changing it later changes equals and hashCode results.
   */
  public final byte[] extras;

  public BackendRequest(Iterable<com.google.android.datatransport.runtime.EventInternal> events, byte[] extras) {
    this.events = events;
    this.extras = extras;
  }

  @Override
  public Iterable<com.google.android.datatransport.runtime.EventInternal> getEvents() {
    return events;
  }

  @Override
  public byte[] getExtras() {
    return extras;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any instance of the library's BackendRequest type, not only this class; the extras
    // field is read directly when the other object is also this class.
    if (o instanceof com.google.android.datatransport.runtime.backends.BackendRequest) {
      com.google.android.datatransport.runtime.backends.BackendRequest other =
        (com.google.android.datatransport.runtime.backends.BackendRequest) o;
      return events.equals(other.getEvents())
        && Arrays.equals(extras, other instanceof BackendRequest ? ((BackendRequest) other).extras : other.getExtras());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode hashes the extras by content, matching the Arrays.equals check, so equal
    // requests give equal hashes.
    return (events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras);
  }

  @Override
  public String toString() {
    return new StringBuilder("BackendRequest{events=").append(events).append(", extras=")
      .append(Arrays.toString(extras)).append("}").toString();
  }
}
