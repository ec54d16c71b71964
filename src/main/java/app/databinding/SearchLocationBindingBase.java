package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the search location row binding; it keeps the location icon, search icon and title as
 * public final fields for callers, after ViewDataBinding has received the binding component, root
 * and local field count.
 */
public abstract class SearchLocationBindingBase extends ViewDataBinding {
  public final ImageView locationIcon;

  public final ImageView searchIcon;

  public final TextView titleView;

  public SearchLocationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView germanyIcon, ImageView locationIcon, ImageView myLocationIcon,
      ImageView searchIcon, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationIcon = locationIcon;
    this.searchIcon = searchIcon;
    this.titleView = titleView;
  }
}
