/*
 * Base binding for an icon-and-title item that stores only the LinearLayout container. The icon
 * and title arrive as constructor parameters, and IconTitleItemBindingImpl sets a click listener
 * on container.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTitleItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    public IconTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
