/*
 * Custom layout view that inflates the filter icon layout into itself and shows or hides a mark
 * telling whether a filter is active.
 */
package com.telbevex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.AMSApp.R;

import app.databinding.FilterIconBinding;
import app.databinding.FilterIconBindingImpl;

/**
 * Filter icon (layout view_filter_icon) whose "changed" mark shows that a filter is active.
 */
public class NotifyIconView extends ConstraintLayout {
    private final FilterIconBinding binding;

    public NotifyIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.view_filter_icon, this);
        // inflate attaches the layout to this view, so child 0 is the first view it added; the
        // null argument means no data binding component.
        binding = new FilterIconBindingImpl(null, getChildAt(0));
    }

    public void setNotifyActive(boolean active) {
        // INVISIBLE keeps the mark's space, so the icon does not shift when the mark toggles.
        binding.filterIconChanged.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }
}
