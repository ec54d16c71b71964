/*
 * Binds the error screen layout: the logo, message text and button found by mapBindings go to
 * ErrorScreenBindingBase, the root's binding tag is cleared and the root is tagged with this
 * object. invalidateAll sets dirtyFlags, hasPendingBindings reads it and executeBindings clears
 * it; a pass changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.material.button.MaterialButton;

public class ErrorScreenBinding extends ErrorScreenBindingBase {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.ams_logo_error_screen, 1);
    viewIds.put(R.id.text_error_screen, 2);
    viewIds.put(R.id.button_error_screen, 3);
  }

  public long dirtyFlags;

  public ErrorScreenBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private ErrorScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (MaterialButton) bindings[3],
        (TextView) bindings[2]);
    dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // Asks ViewDataBinding to schedule a pass that ends in executeBindings.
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
    // No observable fields are registered, since the local field count passed up is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
