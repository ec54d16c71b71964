package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;

import app.callback.BindingClickHandler;

public class IconTitleItemBindingImpl extends IconTitleItemBinding implements BindingClickHandler.BindingClickCallback {
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root LinearLayout, icon is 1 and
     * title is 2, so mapBindings is asked for 3 slots.
     */
    @Nullable public static final SparseIntArray viewIndexes = new SparseIntArray();

    @NonNull
    public final View.OnClickListener clickCallback;
    /**
     * Starts with every bit set, so the first executeBindings() sees bit 2: -1 & 2 = 2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.icon, 1);
        viewIndexes.put(R.id.title, 2);
    }

    public IconTitleItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIndexes));
    }

    // Receives the views mapped once from the layout
    private IconTitleItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        this.container.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        // executeBindings() reads clickCallback, so it has to exist before invalidateAll() marks the binding dirty.
        this.clickCallback = new BindingClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long OldFlags;
        // Flags are copied and zeroed under the lock. An invalidateAll() that arrives after this point sets
        // them again instead of being lost.
        synchronized(this) {
            OldFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The listener is attached only when bit 2 is set, and invalidateAll() sets exactly that bit.
        if ((OldFlags & 2L) != 0L) {
            this.container.setOnClickListener(this.clickCallback);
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
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) { }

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
