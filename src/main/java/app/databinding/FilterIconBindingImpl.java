/*
 * Concrete binding for the filter icon layout. The constructor maps the root and four id'd views
 * into five slots, passes them to FilterIconBinding and tags the root with itself. With nothing to
 * bind, the dirty flags only mark a pending rebind: invalidateAll() sets bit 0 and requests one,
 * executeBindings() clears the flags, and hasPendingBindings() tests them under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

public class FilterIconBindingImpl extends FilterIconBinding {
    /**
     * Maps each view id to a slot index. Slot 0 is the root, so the ids take slots 1 to 4 and
     * mapBindings is given 5 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public FilterIconBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private FilterIconBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 4 is the horizontal guideline and slot 3 the vertical one, which matches the base
        // constructor taking the horizontal guideline first.
        super(component, view, 0, (AppCompatImageView) bindings[1], (ImageView) bindings[2], (Guideline) bindings[4], (Guideline) bindings[3]);
        // All bits are set, so the binding counts as pending until the first executeBindings().
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        // The library finds this binding again from its root view through the tag under
        // R.id.dataBinding, for example with DataBindingUtil.getBinding.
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
            // Overwrites the constructor's -1, so after construction only bit 0 is set.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.filter_icon, 1);
        sViewsWithIds.put(R.id.filter_icon_changed, 2);
        sViewsWithIds.put(R.id.guideline_icon_changed_vertical, 3);
        sViewsWithIds.put(R.id.guideline_icon_changed_horizontal, 4);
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
