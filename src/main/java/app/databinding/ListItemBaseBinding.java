/*
 * Base for a list row binding. It keeps the row's outer frame and its clickable inner layout as
 * public fields, taking them from a subclass along with the icon and title views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBaseBinding extends ViewDataBinding {
    public final LinearLayout clickableLayout;
    public final FrameLayout rootLayout;

    public ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , FrameLayout rootLayout
        , LinearLayout clickableLayout
        , TextView title
    ) {
        // The subclass passes the views in this order: icon, root frame, clickable layout, title.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.clickableLayout = clickableLayout;
    }
}
