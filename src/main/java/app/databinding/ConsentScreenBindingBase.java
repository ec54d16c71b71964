package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the consent screen's buttons, title and text views as public final fields so screen code
 * can reach them without looking them up by id.
 */
public abstract class ConsentScreenBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final MaterialButton agreeButton;

  public final TextView titleView;

  public final MaterialButton dataProtectionButton;

  public final MaterialButton termsButton;

  public final TextView textView;

  /**
   * The view arguments arrive in the order the subclass casts them from its bindings array; the
   * binding component, root and local field count go to ViewDataBinding.
   */
  public ConsentScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton agreeButton, ImageView consentIcon, ImageView consentImage, TextView titleView,
      ConstraintLayout titleLayout, MaterialButton dataProtectionButton,
      MaterialButton termsButton, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.titleView = titleView;
    this.dataProtectionButton = dataProtectionButton;
    this.termsButton = termsButton;
    this.textView = textView;
  }
}
