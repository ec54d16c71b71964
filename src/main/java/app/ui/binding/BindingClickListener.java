/*
 * Forwards a click to a wrapped listener but substitutes a view from the binding: mode 0 passes
 * primaryView, and any other mode passes secondaryView. The view that was actually clicked is
 * ignored, and binding.getViews() is read at click time rather than at construction.
 */
package app.ui.binding;

import android.view.View;

public final class BindingClickListener implements View.OnClickListener {
	public final int mode;
	public final View.OnClickListener listener;
	public final FragmentBinding binding;

	public BindingClickListener(View.OnClickListener listener, FragmentBinding binding, int mode) {
		this.mode = mode;
		this.listener = listener;
		this.binding = binding;
	}

	@Override
	public final void onClick(android.view.View v) {
		switch (mode) {
			default: {
				View.OnClickListener onClickListener = this.listener;
				FragmentBinding binding = this.binding;
				onClickListener.onClick(binding.getViews().secondaryView);
				return;
			}
			case 0: {
				View.OnClickListener onClickListener = this.listener;
				FragmentBinding binding = this.binding;
				onClickListener.onClick(binding.getViews().primaryView);
				return;
			}
		}
	}
}
