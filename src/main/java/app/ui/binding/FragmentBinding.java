/*
 * Builds an information pop-up from the dialog_information layout, wraps it in a focusable
 * PopupWindow and gives callers its binding, window and two buttons. Callers set the title, button
 * text and listeners, then call show, which centres the window over the activity's decor view;
 * dismiss closes it. Each listener is wrapped in a BindingClickListener together with this object
 * and a kind number: 0 for the confirm button and 1 for the close button.
 */
package app.ui.binding;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.AMSApp.R;

import app.databinding.DialogBinding;

/**
 * The information pop-up (layout dialog_information): a title, a text, a close button and a
 * confirm button, shown in the middle of the activity's window.
 */
public class FragmentBinding {

    /** The pop-up's two buttons: primaryView confirms, secondaryView closes. */
    public static final class Views {
        public final View primaryView;
        public final View secondaryView;

        Views(View primaryView, View secondaryView) {
            this.primaryView = primaryView;
            this.secondaryView = secondaryView;
        }
    }

    private final Context context;
    private final DialogBinding binding;
    private final PopupWindow popupWindow;
    private final Views views;

    public FragmentBinding(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout root's own size parameters are ignored and the
        // window's WRAP_CONTENT size decides.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_information, null, false);
        binding = new DialogBinding(null, root);
        // The last argument makes the window focusable, so it takes key and touch input while it
        // is shown.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        views = new Views(binding.actionButton, binding.backButton);
    }

    public DialogBinding getBinding() {
        return binding;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public Views getViews() {
        return views;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the pop-up; a width that the caller sets right after this call applies once posted. */
    public void show() {
        // The context passed to the constructor must be an Activity; any other Context makes this
        // cast throw ClassCastException.
        View decorView = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        // update re-reads the window's current width and height and resizes the already shown
        // window to them.
        decorView.post(() -> popupWindow.update(popupWindow.getWidth(), popupWindow.getHeight()));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setTitle(String title) {
        // The title is written into the binding's subtitleText view.
        binding.subtitleText.setText(title);
    }

    public void setPositiveText(String text) {
        binding.actionButton.setText(text);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        binding.actionButton.setOnClickListener(new BindingClickListener(listener, this, 0));
    }

    public void setCancelListener(View.OnClickListener listener) {
        binding.backButton.setOnClickListener(new BindingClickListener(listener, this, 1));
    }
}
