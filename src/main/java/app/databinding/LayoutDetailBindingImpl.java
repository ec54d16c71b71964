package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import app.callback.BindingClickHandler;

/**
 * Row whose root forwards clicks to whatever listener setClickListener last stored. With no
 * listener, clicks are ignored.
 */
public class LayoutDetailBindingImpl extends LayoutDetailBinding implements BindingClickHandler.BindingClickCallback {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.icon, 1);
    viewIds.put(R.id.label, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.divider, 4);
  }

  // Bit 1: click listener changed, bit 2: initial binding pending.
  public long dirtyFlags;

  public LayoutDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at 0 plus the four ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
  }

  // Receives the mapped views so they can be handed to the base class.
  private LayoutDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[4],
        (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    // All bits are set until invalidateAll narrows the field to the initial-binding bit.
    dirtyFlags = -1L;
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Created before invalidateAll so the pass it schedules has a callback to attach. onClick
    // ignores the id passed here.
    callback = new BindingClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the initial-binding bit. setClickListener raises the listener bit separately.
      dirtyFlags = 2L;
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
  public void setClickListener(View.OnClickListener clickListener) {
    // onClick reads this field on every click, so a new listener applies without reattaching
    // the callback.
    this.clickListener = clickListener;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    synchronized (this) {
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copies and clears the flags under the lock, so bits raised during this pass remain set for
      // the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only the initial-binding bit attaches the callback. The callback stays attached, because the
    // listener is looked up per click.
    if ((dirtyFlags & 2L) != 0) {
      this.root.setOnClickListener(callback);
    }
  }

  public final View.OnClickListener callback;

  @Override
  public final void onClick(int itemId, View view) {
    // Read once into a local so a concurrent setClickListener(null) cannot cause a
    // NullPointerException between the check and the call.
    View.OnClickListener clickListener = this.clickListener;
    boolean listenerNotNull = (clickListener != null);
    if (listenerNotNull) {
      clickListener.onClick(view);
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
