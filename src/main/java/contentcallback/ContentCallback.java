/*
 * Contract for a callback that receives a CallbackEvent and reports a label.
 */
package contentcallback;

public interface ContentCallback {
    void handle(CallbackEvent event);
    String getLabel();
}
