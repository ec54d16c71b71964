/*
 * Keeps the two image views of the filter icon layout as final fields. FilterIconBindingImpl
 * passes four views in this constructor's order: the two image views, then the horizontal and
 * vertical guidelines.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class FilterIconBinding extends ViewDataBinding {
    /**
     * A blank final that the static block sets to 0.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final AppCompatImageView filterIcon;
    @NonNull
    public final ImageView filterIconChanged;

    static {
        DEFAULT_VALUE = 0;
    }

    public FilterIconBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView filterIcon, ImageView filterIconChanged, Guideline guidelineIconChangedHorizontal, Guideline guidelineIconChangedVertical) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterIcon = filterIcon;
        this.filterIconChanged = filterIconChanged;
    }
}
