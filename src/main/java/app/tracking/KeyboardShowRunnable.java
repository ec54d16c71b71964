/*
 * Tries to focus a view and show the soft keyboard, reposting itself every 100 ms through a
 * main-looper Handler when focus, the input method or the show call fails. Failures add to
 * retryCount, which stops the reposts once it passes 10. If run is called once, at most 11
 * attempts happen. hideKeyboard is a separate static helper that hides the keyboard for an
 * activity's content window.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import timber.log.Timber;

/**
 * Utility class to show keyboard.
 */
public class KeyboardShowRunnable implements Runnable {

    public final Activity activity;
    public final View focusView;
    public final Handler handler;

    /**
     * Counts failed attempts across reposts, since the same instance is posted again.
     */
    public int retryCount = 0;

    /**
     * @param activity  {@link Activity} to show the keyboard
     * @param focusView A {@link View} which takes focus to show keyboard
     */
    public KeyboardShowRunnable(Activity activity, View focusView) {
        this.activity = activity;
        this.focusView = focusView;
        // Bound to the main looper, so retries always run on the UI thread whatever thread built
        // the instance.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void hideKeyboard(Activity activity) {

        if (activity == null) {
            Object[] objectArray1 = {};
            Timber.e("Invalid params to hide keyboard", objectArray1);
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the content view's window token with no flags; a null activity only logs and
        // returns.
        inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
    }

    public void scheduleRetry() {
        // Checked after run has already incremented the count. The failure that raises it to 11
        // schedules no further run.
        if (retryCount <= 10) {
            handler.postDelayed(this, 100);
        }
    }

    @Override
    public void run() {
        if (activity == null || focusView == null) {
            Object[] objectArray2 = {};
            Timber.e("Invalid Params", objectArray2);
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // A view that cannot take focus is counted but not rescheduled, so this run ends the
        // attempt.
        if (!focusView.isFocusable() || !focusView.isFocusableInTouchMode()) {
            retryCount++;
            Object[] objectArray = {};
            Timber.e("Non focusable view", objectArray);
            return;
        }
        if (!focusView.requestFocus()) {
            Object[] objectArray = {};
            Timber.e("Cannot focus on view", objectArray);
            retryCount++;
            scheduleRetry();
            return;
        }
        // Asks whether the input method is serving this particular view, after the focus request
        // has succeeded.
        if (!inputMethodManager.isActive(focusView)) {
            Object[] objectArray = {};
            Timber.e("IMM is not active", objectArray);
            retryCount++;
            scheduleRetry();
            return;
        }
        // SHOW_IMPLICIT is used, and a false result is retried like the other failures.
        if (!inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)) {
            Object[] objectArray = {};
            Timber.e("Unable to show keyboard", objectArray);
            retryCount++;
            scheduleRetry();
        }
    }
}
