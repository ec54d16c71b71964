/*
 * Binds the consent screen layout: the constructor finds its views with
 * ViewDataBinding.mapBindings, hands them to ConsentScreenBindingBase, tags the root with this
 * binding and schedules one pass. The layout has no variables or observed fields, so the dirty
 * flag only tracks that pass: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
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

public class ConsentScreenBinding extends ConsentScreenBindingBase {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, found by its binding
   * tag, so the array needs nine slots, 0 to 8.
   */
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.consent_screen_title_layout, 1);
    viewIds.put(R.id.consent_screen_icon, 2);
    viewIds.put(R.id.consent_screen_title, 3);
    viewIds.put(R.id.consent_screen_image, 4);
    viewIds.put(R.id.text, 5);
    viewIds.put(R.id.termsOfConditionsButton, 6);
    viewIds.put(R.id.dataProtectionRegulationsButton, 7);
    viewIds.put(R.id.agreeToConsentButton, 8);
  }

  public long dirtyFlags;

  public ConsentScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private ConsentScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow viewIds: 8 is the agree button, 7 and 6 the data protection and terms buttons,
    // and 5 the text.
    super(bindingComponent, root, 0, (MaterialButton) bindings[8], (ImageView) bindings[2],
        (ImageView) bindings[4], (TextView) bindings[3], (ConstraintLayout) bindings[1],
        (MaterialButton) bindings[7], (MaterialButton) bindings[6], (TextView) bindings[5]);
    // Starts with every bit set; invalidateAll below replaces it with 1.
    dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding return this object when given the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing to evaluate, clearing the flag under the lock is the whole pass, and
    // hasPendingBindings then reports false.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
