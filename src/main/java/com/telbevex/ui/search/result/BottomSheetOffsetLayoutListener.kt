/*
 * Runs once after the next layout pass: it collects the RecyclerView's laid-out children, hands
 * them to determineBottomBarRecyclerViewHeight, then asks the fragment to offset the camera for
 * the stored coordinates, and unregisters itself.
 */
package com.telbevex.ui.search.result

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerSheetBaseBinding

internal class BottomSheetOffsetLayoutListener(
    private val recyclerView: RecyclerView,
    private val result: BaseFragmentSearchResult,
    private val binding: RecyclerSheetBaseBinding,
    private val latitude: Double,
    private val longitude: Double,
    private val observer: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Only children currently attached to the RecyclerView are collected, not every adapter
        // item.
        val views = mutableListOf<View>()
        val childCount = recyclerView.childCount
        for (index in 0 until childCount) {
            views.add(recyclerView.getChildAt(index))
        }
        result.determineBottomBarRecyclerViewHeight(views, binding)
        // The offset is applied after the height step.
        result.applyBottomSheetOffsetToCamera(binding, latitude, longitude)
        observer.removeOnGlobalLayoutListener(this)
    }

}
