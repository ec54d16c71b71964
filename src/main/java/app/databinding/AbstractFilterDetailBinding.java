/*
 * Base data binding for a filter detail screen: it keeps final references to a container, a
 * RecyclerView list, a select-all CheckBox and that checkbox's label, all set once by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Base binding of the filter detail layout; holds direct references to its views. */
public abstract class AbstractFilterDetailBinding extends ViewDataBinding {

  public final ConstraintLayout checkAllContainer;
  public final RecyclerView filterDetailList;
  public final CheckBox selectAllCheckbox;
  public final TextView selectAllLabel;
  public AbstractFilterDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout checkAllContainer, RecyclerView filterDetailList,
      CheckBox selectAllCheckbox, TextView selectAllLabel) {
    // Binding component, root view and local field count go unchanged to ViewDataBinding; the four
    // views are then stored as given, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAllContainer = checkAllContainer;
    this.filterDetailList = filterDetailList;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllLabel = selectAllLabel;
  }
}
