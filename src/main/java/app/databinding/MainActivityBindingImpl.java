/*
 * Concrete binding for the main activity layout, which includes the error screen layout. Static
 * INCLUDES says the root at index 0 contains layout_error_screen, whose binding goes to index 2.
 * VIEW_IDS places the other views that have ids at 1, 3, 4 and 5, and mapBindings fills the 6-slot
 * array from both. Pending checks, invalidation and execution all cover this binding and
 * errorScreen together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.AMSApp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivityBindingImpl extends AbstractMainActivityBinding  {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    // Maps view ids of the layout to their index in the bindings array
    public static final SparseIntArray VIEW_IDS;
    static {
        // The 6 is the total slot count and must match the size the constructor passes to
        // mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(
            0,
            new String[] {"layout_error_screen"},
            new int[] {2},
            new int[] {R.layout.layout_error_screen});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.bottom_nav_bar, 1);
        VIEW_IDS.put(R.id.appBarLayout, 3);
        VIEW_IDS.put(R.id.toolbar, 4);
        VIEW_IDS.put(R.id.nav_host_fragment, 5);
    };

    public long dirtyFlags = -1L;
    public MainActivityBindingImpl(DataBindingComponent BindingComponent,View _root) {
        // Slot 2 receives the included layout's binding object rather than a View, which is why it
        // is cast to ErrorScreenBindingBase.
        this(BindingComponent, _root, mapBindings(BindingComponent,_root, 6, INCLUDES, VIEW_IDS));
    }
    private MainActivityBindingImpl(DataBindingComponent BindingComponent,View _root, Object[] bindings) {
        // Passes 1 as the local field count, where the bindings without includes pass 0.
        super(BindingComponent, _root, 1
            , (AppBarLayout) bindings[3]
            , (BottomNavigationView) bindings[1]
            , (ErrorScreenBindingBase) bindings[2]
            , (FragmentContainerView) bindings[5]
            , (Toolbar) bindings[4]
            );
        // Link the included layout's binding back to this one
        setContainedBinding(this.errorScreen);
        ((ConstraintLayout) bindings[0]).setTag(null);
        _root.setTag(R.id.dataBinding,this);
        // This call also invalidates errorScreen, so both bindings start out pending.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this binding's lock; a clean parent still reports pending while
        // errorScreen has bindings waiting.
        if (errorScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets 2 where the single-layout bindings set 1. The included binding then gets its
            // own invalidateAll() before requestRebind() runs.
            dirtyFlags = 2L;
        }
        errorScreen.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
        // The included binding is cleared through executeBindingsOn(), not executeBindings().
        executeBindingsOn(errorScreen);
    }
}
