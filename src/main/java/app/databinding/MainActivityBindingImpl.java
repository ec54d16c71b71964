package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.AMSApp.R;
import com.google.android.material.appbar.AppBarLayout;

public class MainActivityBindingImpl extends AbstractMainActivityBinding  {
    public static final ViewDataBinding.c_2 INCLUDES;
    // Maps view ids of the layout to their index in the bindings array
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = new ViewDataBinding.c_2(6);
        // The error screen layout is included at index 2 inside root index 0, which is why
        // VIEW_IDS skips 2. The highest index, 5, gives an array length of 6.
        INCLUDES.a(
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
    public MainActivityBindingImpl(androidx.databinding.c_2 BindingComponent,View _root) {
        Object[] bindings = k(BindingComponent,_root, 6, INCLUDES, VIEW_IDS);
        super(BindingComponent, _root, 1
            , (AppBarLayout) bindings[3]
            , (View) bindings[1]
            , (ErrorScreenBindingBase) bindings[2]
            , (FragmentContainerView) bindings[5]
            , (Toolbar) bindings[4]
            );
        // Link the included layout's binding back to this one
        ViewDataBinding includedBinding = this.errorScreen;
        if (includedBinding != null) {
            includedBinding.i = this;
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        _root.setTag(R.id.dataBinding,this);
        h();
    }
    @Override
    public boolean f() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding is asked only after this lock is released, so this method never
        // holds both locks at once.
        if (errorScreen.f()) {
            return true;
        }
        return false;
    }
    @Override
    public void h() {
        synchronized(this) {
            // Sets 2 where the single-layout bindings set 1. The included binding then gets its
            // own h() before m() runs.
            dirtyFlags = 2L;
        }
        errorScreen.h();
        m();
    }
    @Override
    public void c() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
        // The included binding is cleared through d(), not c().
        errorScreen.d();
    }
}
