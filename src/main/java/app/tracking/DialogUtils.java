/*
 * Builds and shows dialogs in the app's theme. There are two non-cancelable alert dialogs, each
 * with a positive and an optional negative button, and one cancelable progress dialog with a line
 * of text. The alert helpers create the dialog from a builder, then add the negative button and
 * the title to the built dialog, and finally show it on the main thread, posting there when called
 * from another thread. All three do nothing, or return null, when the context is null.
 */
package app.tracking;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.AMSApp.R;

public final class DialogUtils {

    /**
     * The title and job strings are inserted into tmpl to form the dialog title; message is the
     * text resource and positive is the resource for the positive button's label.
     */
    public static void showFormattedDialog(Context context, String title, String job, String tmpl, int message, int positive, DialogInterface.OnClickListener onPositive, String negative, DialogInterface.OnClickListener onNegative) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(builder.getContext().getText(message));
            builder.setPositiveButton(positive, onPositive);
            // Not cancelable, so a back press or an outside tap cannot dismiss it; only the
            // buttons close it.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            if (negative != null) {
                dialog.setButton(Dialog.BUTTON_NEGATIVE, negative, onNegative);
            }
            if (tmpl != null) {
                // Replaces the character at index 17 with the quoted job and title, so tmpl needs
                // at least 18 characters or substring throws. An 18-character template T becomes
                // T[0..17), the inserted text, then T[18..] (empty here).
                tmpl = tmpl.substring(0, 17) + " \"" + job + "\" von \"" + title + "\" " + tmpl.substring(18);
                dialog.setTitle(tmpl);
            }

            // Window operations must run on the UI thread; from a worker thread the show is posted
            // to the main looper and happens after this method has returned.
            if (Thread.currentThread() == Looper.getMainLooper().getThread())
                dialog.show();
            else
                new Handler(Looper.getMainLooper()).post(dialog::show);
        }
    }

    /**
     * tmpl is the message resource and message is the positive button's label; title is applied
     * only when greater than zero, so passing 0 leaves the dialog untitled.
     */
    public static void showAlertDialog(Context context, int title, int tmpl, int message, DialogInterface.OnClickListener onPositive, String negative, DialogInterface.OnClickListener onNegative) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(builder.getContext().getText(tmpl));
            builder.setPositiveButton(message, onPositive);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            if (negative != null) {
                dialog.setButton(Dialog.BUTTON_NEGATIVE, negative, onNegative);
            }
            if (title > 0)
                dialog.setTitle(title);

            if (Thread.currentThread() == Looper.getMainLooper().getThread())
                dialog.show();
            else
                new Handler(Looper.getMainLooper()).post(dialog::show);
        }
    }

    /**
     * Shows the dialog at once and returns it so the caller can dismiss it later; returns null for
     * a null context. Because it is cancelable, a back press or an outside tap dismisses it and
     * calls listener.
     */
    public static Dialog createProgressDialog(Context context, int message, DialogInterface.OnCancelListener listener) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.progressdialog);
            ((TextView) dialog.findViewById(R.id.progress_text)).setText(message);
            dialog.create();
            dialog.setOnCancelListener(listener);
            dialog.show();
            return dialog;
        }
        return null;
    }
}
