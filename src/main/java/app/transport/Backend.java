package app.transport;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface Backend {
  /**
   * Sends one request and returns the backend's response.
   */
  BackendResponse send(com.google.android.datatransport.runtime.backends.b_2 request);

  o3.f_2 transformEvent(o3.f_2 event);
}
