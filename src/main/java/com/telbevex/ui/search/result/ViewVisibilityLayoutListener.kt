/*
 * Makes the bottom sheet root visible on the first layout pass, then unregisters itself, so later
 * layouts leave its visibility alone.
 */
package com.telbevex.ui.search.result

import android.view.View
import android.view.ViewTreeObserver
import app.databinding.RecyclerSheetBaseBinding

internal class ViewVisibilityLayoutListener(
    private val binding: RecyclerSheetBaseBinding,
    private val observer: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        binding.rootLayout.visibility = View.VISIBLE
        observer.removeOnGlobalLayoutListener(this)
    }

}
