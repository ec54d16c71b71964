/*
 * On every global layout pass, estimates whether the soft keyboard is open from how much of the
 * root view's height lies outside the visible window frame. It hides the owner's bottom navigation
 * while the keyboard is open and shows it again once it closes. Only changes of state are passed
 * on.
 */
package app.tracking;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import timber.log.Timber;
import app.main.MainActivityCallback;

/**
 * Utility class to listen for keyboard visibility.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final KeyboardCallback callback;
    public final Rect visibleRect;

    public boolean keyboardVisible;

    public KeyboardVisibilityListener(View view, KeyboardCallback callback) {
        this.view = view;
        this.callback = callback;
        this.visibleRect = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // A 148 dp threshold is converted to pixels. At density 2.0 it is 296 px.
        int heightDiff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148, metrics);
        view.getWindowVisibleDisplayFrame(visibleRect);
        // The root view's height minus the visible frame's height. For example, a root of 2000 px
        // with a visible frame of 1500 px gives 500 px, which is at least 296, so the keyboard
        // counts as open.
        int potentialHidden = view.getRootView().getHeight() - (visibleRect.bottom - visibleRect.top);

        final boolean keyboardState = potentialHidden >= heightDiff;

        // Layout passes fire often, so only transitions reach the callback.
        if (keyboardState == keyboardVisible) {
            Object[] objectArray = {};
            Timber.d("Ignoring global layout change...", objectArray);
            return;
        }

        // The callback is cast to MainActivityCallback before it is used, so any other
        // KeyboardCallback would throw a ClassCastException here.
        keyboardVisible = keyboardState;
        ((MainActivityCallback) callback).owner.setBottomNavVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
    }
}
