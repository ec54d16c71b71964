package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class BottomSheetMapBinding extends ViewDataBinding {

  public final ImageView bottomIcon;
  public final MaterialButton actionButton;
  public final ConstraintLayout container;
  public final ImageView topIcon;
  public final TextView titleText;
  public BottomSheetMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomIcon, ConstraintLayout container, ImageView downIcon,
      MaterialButton actionButton, ConstraintLayout sheetContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIcon = bottomIcon;
    this.actionButton = actionButton;
    this.container = container;
    // topIcon holds the argument named downIcon. Both icon parameters are ImageViews, so swapping
    // them at the call site compiles and exchanges the views.
    this.topIcon = downIcon;
    this.titleText = titleText;
  }
}
