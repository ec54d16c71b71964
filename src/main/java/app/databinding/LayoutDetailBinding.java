/*
 * Base for the detail row binding: keeps the row's root, divider, icon, label and title views as
 * public final fields, holds the current click listener, and declares setClickListener so a
 * subclass decides how the listener reaches the row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDetailBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final View divider;

  public final ImageView iconView;

  public final TextView labelView;

  public final TextView titleView;

  /**
   * Public and mutable; LayoutDetailBindingImpl reads it on each click of the row.
   */
  public View.OnClickListener clickListener;

  public LayoutDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, View divider, ImageView iconView, TextView labelView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.divider = divider;
    this.iconView = iconView;
    this.labelView = labelView;
    this.titleView = titleView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
