/*
 * Holds a card item's views as final fields: the container, title and subtitle texts, an action
 * button and three image views. A subclass supplies the views in this constructor's order.
 * inflate() inflates the layout id it names with the default binding component and returns the
 * binding the library creates for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.material.button.MaterialButton;

public abstract class ItemCardBinding extends ViewDataBinding {
    /**
     * A blank final that the static block sets to 0.
     */
    public static final int DEFAULT_VALUE;
    public final ImageView badge;

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView iconChanged;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters are positional, and three ImageViews and then two Guidelines sit next to each
     * other. Swapping same-typed neighbours, such as iconView and iconChanged, still compiles but
     * stores the wrong view.
     */
    public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leadingIcon, ImageView iconView, ImageView iconChanged, ConstraintLayout container, TextView title, TextView subtitle, Guideline guidelineFirst, Guideline guidelineSecond, MaterialButton actionButton, ImageView badge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.iconChanged = iconChanged;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.badge = badge;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_search_result_error, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
