package app.transport;

import java.util.Arrays;

public final class BackendRequest extends com.google.android.datatransport.runtime.backends.b_2 {
  public final Iterable<o3.f_2> events;
  public final byte[] extras;

  /**
   * extras is stored as given, so changing the array later changes equals and hashCode.
   */
  public BackendRequest(Iterable<o3.f_2> events, byte[] extras) {
    this.events = events;
    this.extras = extras;
  }

  @Override
  public Iterable<o3.f_2> a() {
    return events;
  }

  @Override
  public byte[] b() {
    return extras;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof com.google.android.datatransport.runtime.backends.b_2) {
      com.google.android.datatransport.runtime.backends.b_2 other =
        (com.google.android.datatransport.runtime.backends.b_2) o;
      // Extras are compared by content, and two null arrays count as equal. Any instance of the
      // base type can be equal to this one.
      return events.equals(other.a())
        && Arrays.equals(extras, other instanceof BackendRequest ? ((BackendRequest) other).extras : other.b());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses Arrays.hashCode on extras so that the hash agrees with the content-based equals.
    return (events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras);
  }

  @Override
  public String toString() {
    return androidx.activity.f_2.a("BackendRequest{events=").append(events).append(", extras=")
      .append(Arrays.toString(extras)).append("}").toString();
  }
}
