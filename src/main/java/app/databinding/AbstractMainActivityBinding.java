package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractMainActivityBinding extends ViewDataBinding {

  public final View bottomNavBar;
  public final ErrorScreenBindingBase errorScreen;
  /**
   * errorScreen is an included layout's binding, not a view. MainActivityBindingImpl must pass all
   * five arguments in exactly this order.
   */
  public AbstractMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, View bottomNavBar,
      ErrorScreenBindingBase errorScreen, FragmentContainerView navHostFragment,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavBar = bottomNavBar;
    this.errorScreen = errorScreen;
  }
}
