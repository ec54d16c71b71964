/*
 * Base for the WebView layout binding: exposes the WebView as a public final field and offers a
 * static inflate helper.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.AMSApp.R;

public abstract class WebViewBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final WebView webView;

  public WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * Inflates R.layout.fragment_content_view under root with the default binding component; with
   * attachToRoot false, the view is not added to root, which then only supplies layout parameters.
   */
  public static WebViewBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
