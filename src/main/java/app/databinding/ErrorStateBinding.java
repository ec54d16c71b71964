/*
 * Binds an error-state view tree made of a circle container, search and connection error images,
 * an empty icon, a title and text, two guidelines and a retry button. The constructor gathers the
 * views through mapBindings, passes them to the superclass and registers itself on the root view.
 * A dirtyFlags value guarded by the object's lock marks a pending rebind; with no variables or
 * expressions bound, executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.material.button.MaterialButton;

public class ErrorStateBinding extends ItemCardBinding {

	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.circleContainer, 1);
		sViewsWithIds.put(R.id.search_error, 2);
		sViewsWithIds.put(R.id.connection_error, 3);
		sViewsWithIds.put(R.id.empty_icon, 4);
		sViewsWithIds.put(R.id.error_title, 5);
		sViewsWithIds.put(R.id.error_text, 6);
		sViewsWithIds.put(R.id.guideline_text_start, 7);
		sViewsWithIds.put(R.id.guideline_text_end, 8);
		sViewsWithIds.put(R.id.retry_button, 9);
	}
	
	/**
	 * Starts as -1L, every bit set, until the constructor's invalidateAll call narrows it to the
	 * single bit 1L.
	 */
	public long dirtyFlags = -1L;

	public ErrorStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The 10 slots hold the root at index 0 and the nine id-mapped views at indices 1 to 9.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
	}

	private ErrorStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4],
				(ConstraintLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[5],
				(Guideline) bindings[8], (Guideline) bindings[7], (MaterialButton) bindings[9],
				(ImageView) bindings[2]);
		// Clears the tag that mapBindings used to find the root container, so it does not stay on
		// the view.
		this.container.setTag(null);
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
