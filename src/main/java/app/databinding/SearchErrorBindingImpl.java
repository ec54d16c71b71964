/*
 * Concrete binding for the search error layout, which has no includes. The constructor maps seven
 * slots, hands them to SearchErrorBinding, resets the root's tag, stores itself on the root and
 * calls invalidateAll(). After that the flags only record a pending rebind: invalidateAll() sets
 * bit 0 and requests one, executeBindings() clears them without binding anything, and
 * hasPendingBindings() reads them under the same lock.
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

public class SearchErrorBindingImpl extends SearchErrorBinding {
    /**
     * Maps each view id to a slot index. The root takes slot 0, so it has no entry here.
     */
    @Nullable public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Holds -1 until the constructor's invalidateAll() overwrites it with 1. hasPendingBindings()
     * reports any non-zero value as pending.
     */
    public long dirtyFlags = -1L;

    public SearchErrorBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // 7 slots, 0 to 6. The root ConstraintLayout at slot 0 becomes container.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIndexes));
    }

    // Receives the views mapped once from the layout
    private SearchErrorBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // title is slot 2 and text is slot 3. The parameters take text first, so
        // the indexes are passed as 3 then 2.
        super(component, view, 0, (MaterialButton) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2], (Guideline) bindings[5], (Guideline) bindings[4], (ImageView) bindings[1]);
        // Resets the root's tag once mapping has used it, then tags the root with this binding
        // under R.id.dataBinding so the library can look the binding up from the view.
        this.container.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Runs after the lock is released, so the rebind request is made without holding this
        // binding's monitor.
        this.requestRebind();
    }

    static {
        viewIndexes.put(R.id.search_error, 1);
        viewIndexes.put(R.id.error_title, 2);
        viewIndexes.put(R.id.error_text, 3);
        viewIndexes.put(R.id.guideline_text_start, 4);
        viewIndexes.put(R.id.guideline_text_end, 5);
        // Adding an id here at slot 7 would also require raising the 7 passed to mapBindings.
        viewIndexes.put(R.id.back_to_start, 6);
    }

    // The layout declares no variables and no observable fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that the variable id was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
