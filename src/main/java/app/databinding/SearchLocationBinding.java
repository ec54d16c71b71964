/*
 * Binds the search location row: mapBindings finds the four icons, the title and the divider, and
 * the constructor passes them to SearchLocationBindingBase, clears the FrameLayout root's binding
 * tag and tags the root with this object. invalidateAll sets dirtyFlags and schedules a pass;
 * executeBindings clears the flag without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class SearchLocationBinding extends SearchLocationBindingBase {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.search_icon, 1);
    viewIds.put(R.id.location_icon, 2);
    viewIds.put(R.id.my_location_icon, 3);
    viewIds.put(R.id.germany_icon, 4);
    viewIds.put(R.id.title, 5);
    viewIds.put(R.id.divider, 6);
  }

  public long dirtyFlags;

  public SearchLocationBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root at 0 and the six ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private SearchLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[6], (ImageView) bindings[4],
        (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[1],
        (TextView) bindings[5]);
    dirtyFlags = -1L;
    ((FrameLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding find this object from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings report true until executeBindings resets it to
      // 0.
      dirtyFlags = 4L;
    }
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
