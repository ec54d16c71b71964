/*
 * Creates a Backend from the runtime's CreationContext.
 */
package app.transport;

public interface BackendRequestFactory {
  public Backend create(com.google.android.datatransport.runtime.backends.CreationContext context);
}
