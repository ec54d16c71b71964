/*
 * Concrete binding for a simple list row. The constructor builds a four-slot view array, passes it
 * to the base class, clears the tags of the two layouts and creates one click listener. The first
 * rebind attaches that listener to the clickable inner layout. dirtyFlags, guarded by the instance
 * lock, decides whether a rebind still has that step to do.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

import app.callback.BindingClickHandler;

public class ListItemBinding extends ListItemBaseBinding implements BindingClickHandler.BindingClickCallback {
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the icon (slot 2) and title (slot 3) are looked up by id. Slots 0 and 1, the root
        // frame and the clickable layout, are filled by mapBindings from their binding tags.
        sparseIntArray.put(R.id.icon, 2);
        sparseIntArray.put(R.id.title, 3);
    }

    public final android.view.View.OnClickListener itemClickListener;
    public long dirtyFlags;

    public ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root frame, clickable layout, icon and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes in as rootLayout and slot 1 as clickableLayout, matching the base parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Both views found through binding tags have those tags cleared after lookup.
        this.clickableLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.itemClickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests.
                dirtyFlags = 0x2L;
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
            // Copy and clear under the lock, then act outside it, so a concurrent invalidateAll is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction the flags hold 0x2, so the listener goes on
        // clickableLayout, not on the outer rootLayout.
        if ((dirtyFlags & 0x2L) != 0) {
            this.clickableLayout.setOnClickListener(this.itemClickListener);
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
