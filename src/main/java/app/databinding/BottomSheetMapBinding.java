/*
 * Base data binding for a bottom sheet with top and bottom icons, a container, a title and a
 * confirm button, plus an inflate helper for R.layout.bottom_sheet_base.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.AMSApp.R;
import com.google.android.material.button.MaterialButton;

public abstract class BottomSheetMapBinding extends ViewDataBinding {

  public final ImageView bottomIcon;
  public final MaterialButton confirmButton;
  public final ConstraintLayout container;
  public final ImageView topIcon;
  public final TextView titleText;
  /**
   * Parameter and field names differ: actionButton is stored as confirmButton and downIcon as
   * topIcon, while sheetContainer is discarded.
   */
  public BottomSheetMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomIcon, ConstraintLayout container, ImageView downIcon,
      MaterialButton actionButton, ConstraintLayout sheetContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIcon = bottomIcon;
    this.confirmButton = actionButton;
    this.container = container;
    this.topIcon = downIcon;
    this.titleText = titleText;
  }

  /**
   * Inflates into root; with attachToRoot true the new view is added to root as well, with false
   * the caller attaches it.
   */
  public static BottomSheetMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_base, root, attachToRoot);
  }
}
