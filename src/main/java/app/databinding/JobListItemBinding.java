/*
 * Concrete binding for a job list row. The constructor resolves the row's views through an
 * id-to-slot table, keeps the outer frame as rootLayout, builds one click listener and marks the
 * binding dirty. The first rebind attaches that listener to rootLayout. dirtyFlags, read and
 * written under the instance lock, is the state that invalidateAll, hasPendingBindings and
 * executeBindings share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

import app.callback.BindingClickHandler;

public class JobListItemBinding extends JobListItemBaseBinding implements BindingClickHandler.BindingClickCallback {
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to a slot in the array from mapBindings. The ids fill slots 1 to 22, and
        // slot 0 is left for the root frame.
        sparseIntArray.put(R.id.read_marker, 1);
        sparseIntArray.put(R.id.jobItem, 2);
        sparseIntArray.put(R.id.updated, 3);
        sparseIntArray.put(R.id.constraintLayout, 4);
        sparseIntArray.put(R.id.starIcon, 5);
        sparseIntArray.put(R.id.deleteFavorite, 6);
        sparseIntArray.put(R.id.deleteIcon, 7);
        sparseIntArray.put(R.id.companyIcon, 8);
        sparseIntArray.put(R.id.jobTitle, 9);
        sparseIntArray.put(R.id.company, 10);
        sparseIntArray.put(R.id.origin, 11);
        sparseIntArray.put(R.id.location_container, 12);
        sparseIntArray.put(R.id.linearLayoutLocation, 13);
        sparseIntArray.put(R.id.locationIcon, 14);
        sparseIntArray.put(R.id.locationTitle, 15);
        sparseIntArray.put(R.id.linearLayoutWorking, 16);
        sparseIntArray.put(R.id.scheduleIcon, 17);
        sparseIntArray.put(R.id.workingTime, 18);
        sparseIntArray.put(R.id.linearLayout2, 19);
        sparseIntArray.put(R.id.eventIcon, 20);
        sparseIntArray.put(R.id.modificationTime, 21);
        sparseIntArray.put(R.id.divider, 22);
    }

    /**
     * The outermost view, taken from slot 0. The click listener is attached to this view, not to
     * jobItem.
     */
    public final FrameLayout rootLayout;

    /**
     * Created once in the constructor and reused, so every rebind attaches the same listener
     * instance.
     */
    public final android.view.View.OnClickListener itemClickListener;
    /**
     * Bit 0x4 means the listener still has to be attached. Any nonzero value makes
     * hasPendingBindings return true.
     */
    public long dirtyFlags;

    public JobListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 slots: the root frame plus the 22 listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private JobListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so the slot numbers jump around.
        // For example, the company text from slot 10 comes first and the working time from slot 18
        // comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.chip.ChipGroup) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            );
        this.dirtyFlags = -1L;
        // The tag is cleared once mapBindings has found the view. The root is then tagged with
        // this binding, so the library can fetch the binding back from the view.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.itemClickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the single bit that executeBindings tests.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, then used outside it. A call to
            // invalidateAll during this work sets them again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the flags hold 0x4. Since 0x4 & 0x4 is nonzero, the listener
        // is set. A second pass with flags at 0 skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.itemClickListener);
        }
    }

    @Override
    public final void onClick(int sourceIndex, android.view.View callbackArg_0) {
        // No click action is bound for this layout.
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
