/*
 * Binds the dialog layout, handing its close, confirm, image, title and text views to
 * ActionBarBaseBinding after ViewDataBinding.mapBindings has located them. The layout has no
 * variables, so the only state is mDirtyFlags: the constructor's invalidateAll sets it and
 * schedules a pass, hasPendingBindings reports it, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.material.button.MaterialButton;

public class DialogBinding extends ActionBarBaseBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.close_button, 1);
    viewIds.put(R.id.info_image, 2);
    viewIds.put(R.id.dialog_title, 3);
    viewIds.put(R.id.dialog_text, 4);
    viewIds.put(R.id.confirm_button, 5);
  }

  public long mDirtyFlags;

  public DialogBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0, found by its binding tag, plus the five ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageButton) bindings[1], (MaterialButton) bindings[5],
        (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[2]);
    // All bits are set while the constructor runs; invalidateAll replaces this with 1.
    mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Registers this binding on the root so DataBindingUtil.getBinding can find it from the view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }

  // The layout declares no variables and no observable fields.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
