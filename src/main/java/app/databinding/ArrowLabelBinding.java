/*
 * Wraps a view tree holding a label, an arrow and a divider in a data-binding object. The public
 * constructor lets mapBindings gather the tagged views, then hands them to the superclass. One
 * dirtyFlags value, guarded by the object's lock, records a pending rebind: invalidateAll sets it
 * and schedules a rebind, and executeBindings just clears it, as nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class ArrowLabelBinding extends ArrowLabelBindingBase {

	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.label, 1);
		sViewsWithIds.put(R.id.arrow, 2);
		sViewsWithIds.put(R.id.divider, 3);
	}
	
	public long dirtyFlags = -1L;

	public ArrowLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The array has 4 slots: slot 0 is the root view, and slots 1 to 3 are filled from the ids
		// in sViewsWithIds.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
	}

	private ArrowLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[3], (TextView) bindings[1]);
		((ConstraintLayout) bindings[0]).setTag(null);
		// Tagging the root with this binding lets the binding be fetched from the root view later.
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		requestRebind();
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
