/*
 * Contract for a transport backend: send turns a batch request into a response, and transformEvent
 * maps one event to another.
 */
package app.transport;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface Backend {
  BackendResponse send(com.google.android.datatransport.runtime.backends.BackendRequest request);

  com.google.android.datatransport.runtime.EventInternal transformEvent(com.google.android.datatransport.runtime.EventInternal event);
}
