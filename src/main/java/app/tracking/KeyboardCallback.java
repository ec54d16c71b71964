package app.tracking;

/**
 * Receives the keyboard's visibility from KeyboardVisibilityListener (MainActivityCallback).
 */
public interface KeyboardCallback {
}
