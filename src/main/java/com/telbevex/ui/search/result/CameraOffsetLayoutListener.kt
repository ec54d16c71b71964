/*
 * Runs once after layout, shifting the camera so the stored point sits above the map's centre,
 * then unregisters itself.
 */
package com.telbevex.ui.search.result

import android.view.ViewTreeObserver
import app.databinding.RecyclerSheetBaseBinding

internal class CameraOffsetLayoutListener(
    private val binding: RecyclerSheetBaseBinding,
    private val result: BaseFragmentSearchResult,
    private val latitude: Double,
    private val longitude: Double,
    private val observer: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // With a root height of 1000 px the offset is 400 px, so the point lands 400 px above
        // centre.
        val yOffset = (binding.rootLayout.height * 0.4).toInt()
        result.moveCameraWithOffset(latitude, longitude, 0, yOffset)
        observer.removeOnGlobalLayoutListener(this)
    }

}
