package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the link row binding: keeps the row's root, divider and label as public final fields,
 * holds the click listener, and leaves setClickListener abstract for the subclass.
 */
public abstract class LayoutLinkBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final View divider;

  public final TextView labelView;

  /**
   * ArrowListItemBinding reads this field each time its root is clicked, so a null value makes the
   * click do nothing.
   */
  public View.OnClickListener clickListener;

  public LayoutLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ConstraintLayout root, View divider, ImageView iconView,
      TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.divider = divider;
    this.labelView = labelView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
