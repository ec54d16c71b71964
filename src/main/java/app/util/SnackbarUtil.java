package app.util;

import android.content.Context;
import android.view.View;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Shows and hides a screen's progress bar and announces what happens for accessibility services.
 */
public final class SnackbarUtil {

    private SnackbarUtil() {
    }

    /** Shows the progress bar; a message, when given, is announced. */
    public static void showProgress(Context context, LinearProgressIndicator indicator, Integer message) {
        indicator.setVisibility(View.VISIBLE);
        if (message != null) {
            indicator.announceForAccessibility(context.getString(message));
        }
    }

    /** Hides the progress bar; a message, when given, is announced. */
    public static void hideProgress(Context context, LinearProgressIndicator indicator, Integer message) {
        indicator.setVisibility(View.GONE);
        if (message != null) {
            indicator.announceForAccessibility(context.getString(message));
        }
    }
}
