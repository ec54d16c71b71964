/*
 * Runs an action once, on the first global layout after registration, then unregisters itself so
 * later layouts do not repeat it.
 */
package app.tracking;

import android.view.View;
import android.view.ViewTreeObserver;

public class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewTreeObserver observer;
    public final View view;
    public final Runnable action;

    public OneShotLayoutListener(ViewTreeObserver observer, View view, Runnable event) {
        this.observer = observer;
        this.view = view;
        this.action = event;
    }

    @Override
    public void onGlobalLayout() {
        // The stored observer may no longer be alive. Removing a listener from a dead observer
        // throws, so the view's current observer is used instead.
        ViewTreeObserver observer = this.observer.isAlive() ? this.observer : this.view.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this);
        action.run();
    }

}
