/*
 * Binds the select item row: mapBindings finds the radio group, radio button and label, and the
 * constructor passes them with the root ConstraintLayout to SelectItemBindingBase, clears the
 * root's binding tag and tags the root with this object. dirtyFlags marks the one pending pass;
 * executeBindings clears it and binds nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class SelectItemBinding extends SelectItemBindingBase {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.radio_group, 1);
    viewIds.put(R.id.select_item_radio, 2);
    viewIds.put(R.id.select_item_label, 3);
  }

  public long dirtyFlags;

  public SelectItemBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private SelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (RadioGroup) bindings[1],
        (TextView) bindings[3], (RadioButton) bindings[2]);
    dirtyFlags = -1L;
    // container is the root held in slot 0, so this clears the root's binding tag.
    this.container.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // Schedules the pass that calls executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
