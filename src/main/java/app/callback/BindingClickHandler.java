package app.callback;

import android.view.View;

/**
 * Click listener that a binding sets on a view: each click is handed to the binding's callback
 * with the id the binding gave this listener.
 */
public final class BindingClickHandler implements View.OnClickListener {
    public final BindingClickCallback callback;
    public final int id;

    public BindingClickHandler(BindingClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(id, view);
    }

    public interface BindingClickCallback {
        void onClick(int id, View view);
    }
}
