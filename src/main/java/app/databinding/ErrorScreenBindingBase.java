package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps the error screen's action button and message text as public final fields for screen code;
 * the constructor hands the binding component, root and local field count to ViewDataBinding
 * first.
 */
public abstract class ErrorScreenBindingBase extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final TextView messageText;

  public ErrorScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appsLogoErrorScreen, MaterialButton button, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = button;
    this.messageText = textView;
  }
}
