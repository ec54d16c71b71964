/*
 * Fills data-bound detail rows and link rows from values, and fades or restores the child views of
 * a job list item. A missing value hides the row instead of binding it.
 */
package app.tracking;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.AMSApp.R;

import app.databinding.LayoutLinkBinding;
import app.databinding.LayoutDetailBinding;
import app.util.AppUtils;

public final class ItemBinder {

    /**
     * A row is hidden when the value has no text. In that case none of the Integer arguments are
     * read. Otherwise title is always unboxed, icon when hasIcon is true, and focusId when a
     * listener is given, so each of these must be non-null in its case.
     */
    public static void bindRow(LayoutDetailBinding row, String value,
                               boolean hasIcon, Integer icon, Integer title,
                               boolean hasDivider, View.OnClickListener listener, Integer focusId) {
        if (!AppUtils.hasText(value)) {
            row.root.setVisibility(View.GONE);
            // The early return leaves the icon, texts and divider as an earlier bind set them.
            return;
        }

        if (hasIcon) {
            row.iconView.setImageResource(icon);
            row.iconView.setVisibility(View.VISIBLE);
        } else {
            row.iconView.setVisibility(View.GONE);
        }

        // Only rows with a listener get the background resource and become clickable; rows without
        // one keep whatever background they already have.
        if (listener != null) {
            row.root.setBackgroundResource(focusId.intValue());
            row.setClickListener(listener);
        }

        row.titleView.setText(value);
        row.labelView.setText(title.intValue());

        if (hasDivider) {
            row.divider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so rows keep the same height with or without a
            // divider. bindButtonRow uses GONE instead.
            row.divider.setVisibility(View.INVISIBLE);
        }
    }

    public static void bindButtonRow(LayoutLinkBinding row, String value, Integer buttonTitleId, boolean hasDivider,
                                     View.OnClickListener btnOnClickListener) {
        // Unlike bindRow, only null hides this row, so an empty string still shows the button. The
        // value itself is never displayed.
        if (value == null) {
            row.root.setVisibility(View.GONE);
        } else {
            row.labelView.setText(buttonTitleId.intValue());
            row.setClickListener(btnOnClickListener);
            if (hasDivider)
                row.divider.setVisibility(View.VISIBLE);
            else
                row.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Set the alpha values of the UI elements.
     *
     * @param jobItemView the view holding the UI elements.
     * @param opaque      whether the elements are shown fully opaque instead of faded.
     */
    public static void setItemOpaque(ConstraintLayout jobItemView, boolean opaque) {
        // Six fixed child views get alpha 1 or 0.5. Each id must exist in the given layout, or
        // findViewById returns null and setAlpha throws.
        if (opaque) {
            jobItemView.findViewById(R.id.location_container).setAlpha(1f);
            jobItemView.findViewById(R.id.origin).setAlpha(1f);
            jobItemView.findViewById(R.id.company).setAlpha(1f);
            jobItemView.findViewById(R.id.jobTitle).setAlpha(1f);
            jobItemView.findViewById(R.id.companyIcon).setAlpha(1f);
            jobItemView.findViewById(R.id.updated).setAlpha(1f);
        } else {
            jobItemView.findViewById(R.id.location_container).setAlpha(0.5f);
            jobItemView.findViewById(R.id.origin).setAlpha(0.5f);
            jobItemView.findViewById(R.id.company).setAlpha(0.5f);
            jobItemView.findViewById(R.id.jobTitle).setAlpha(0.5f);
            jobItemView.findViewById(R.id.companyIcon).setAlpha(0.5f);
            jobItemView.findViewById(R.id.updated).setAlpha(0.5f);
        }
    }
}
