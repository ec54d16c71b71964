/*
 * Shows one card inside this layout in one of three setups, or hides it: a no-results message, a
 * connectivity error with an action button, or an empty state with a custom icon and action. Each
 * show method sets the visibility of the badge, both icons and the action button explicitly, so
 * whatever an earlier call left visible is overridden in any call order. errorActive records
 * whether one of the two error setups is currently shown.
 */
package com.telbevex.ui.search.result.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.AMSApp.R
import app.databinding.ItemCardBinding

class SearchResultErrorView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Inflated and attached in init, so it is ready before any show or hide method runs.
     */
    private lateinit var binding: ItemCardBinding
    /**
     * True after setNoItemsFoundErrorActive or showConnectivityError, false after hideError or
     * showDalteTraEmpty; the view only writes it and never reads it itself.
     */
    var errorActive: Boolean = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // attachToParent true adds the card as a child of this ConstraintLayout.
        binding  = ItemCardBinding.inflate(inflater, this, true)
    }

    fun setNoItemsFoundErrorActive(message: String?) {
        with(binding) {
            container.visibility = View.VISIBLE
            badge.visibility = View.VISIBLE
            iconChanged.visibility = View.GONE
            iconView.visibility = View.GONE


            actionButton.visibility = View.GONE
            title.text = message
            // Clears any subtitle left behind by showDalteTraEmpty.
            subtitle.text = null
        }

        errorActive = true
    }

    fun hideError() {
        // Only the container is hidden; the child visibilities stay as last set until the next
        // show call resets them.
        binding.container.visibility = View.GONE
        errorActive = false
    }

    fun showConnectivityError(listener: OnClickListener?, message: String?) {
        with(binding) {
            container.visibility = View.VISIBLE
            badge.visibility = View.GONE
            iconChanged.visibility = View.GONE
            iconView.visibility = View.VISIBLE

            actionButton.setText(R.string.search_connectivity_error_button_text)
            actionButton.visibility = View.VISIBLE
            title.text = message
            subtitle.text = null

            // Replaces any listener set by an earlier show call; null removes it.
            actionButton.setOnClickListener(listener)
        }

        errorActive = true
    }

    fun showDalteTraEmpty(
        listener: OnClickListener?,
        title: String?,
        subtitle: String?,
        icon: Drawable?

    ) {
        with(binding) {
            container.visibility = View.VISIBLE
            iconView.visibility = View.GONE
            badge.visibility = View.GONE
            iconChanged.visibility = View.VISIBLE
            iconChanged.setImageDrawable(icon)

            actionButton.setText(R.string.job_alarm_empty_button)
            actionButton.visibility = View.VISIBLE
            this.title.text = title
            this.subtitle.text = subtitle

            actionButton.setOnClickListener(listener)
        }

        // The empty state is shown but is not counted as an error, so errorActive is false here.
        errorActive = false
    }
}
