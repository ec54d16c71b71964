/*
 * Holds the back button, action button, title and subtitle of an action bar layout as public final
 * fields. A subclass finds these views in the inflated layout and passes them in, so callers can
 * use them without looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActionBarBaseBinding extends ViewDataBinding {
    /**
     * Zero means the binding watches no observable fields.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final MaterialButton actionButton;
    public final ImageButton backButton;
    public final TextView subtitleText;
    public final TextView titleText;

    public ActionBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton
        , MaterialButton actionButton
        , TextView titleText
        , TextView subtitleText
        , ImageView toolbarLogo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is set once from the argument of the same role. A subclass must pass the
        // views in this parameter order, with the back button before the action button.
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
