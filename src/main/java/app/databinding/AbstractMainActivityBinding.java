/*
 * Base data binding for the main activity layout. It exposes the bottom navigation bar and the
 * binding of an included error screen; the constructor accepts the app bar, toolbar and navigation
 * host but does not keep them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.AMSApp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AbstractMainActivityBinding extends ViewDataBinding {

  public final BottomNavigationView bottomNavBar;
  public final ErrorScreenBindingBase errorScreen;
  public AbstractMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, BottomNavigationView bottomNavBar,
      ErrorScreenBindingBase errorScreen, FragmentContainerView navHostFragment,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavBar = bottomNavBar;
    this.errorScreen = errorScreen;
  }

  /**
   * Inflates R.layout.activity_main with no parent and attachToRoot false, so the caller must
   * attach the returned binding's root itself, for example through setContentView.
   */
  public static AbstractMainActivityBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
  }
}
