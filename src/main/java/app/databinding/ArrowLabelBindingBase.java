/*
 * Abstract ViewDataBinding base for the label, arrow and divider views; its constructor forwards
 * the component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ArrowLabelBindingBase extends ViewDataBinding {

	public ArrowLabelBindingBase(
		@Nullable Object bindingComponent, @NonNull View root,
		int localFieldCount, @NonNull ImageView arrow, @NonNull View divider, @NonNull TextView label) {
		super(bindingComponent, root, localFieldCount);
	}
}
