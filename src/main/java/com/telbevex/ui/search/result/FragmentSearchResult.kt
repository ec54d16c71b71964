/*
 * Shows search results on a Google map. setupMap hides the list and the bottom sheet, starts the
 * MapView and, once the map arrives asynchronously, turns job offers that have GPS coordinates
 * into cluster items, wires a ClusterManager and fits the camera around them. The map field stays
 * null until that callback runs, so every override that dereferences it with !! can only be called
 * after it. Clicks on clusters or single markers go to onClusterItemsClick, and a plain map click
 * hides the bottom sheet.
 */
package com.telbevex.ui.search.result

import android.annotation.SuppressLint
import android.view.View
import cluster.ClusterItem
import com.AMSApp.R
import com.telbevex.ui.BaseFlavorActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlin.math.max
import kotlin.math.min
import app.tracking.MapUtils
import app.util.AppUtils
import app.util.SnackbarUtil
import org.matomo.sdk.extra.TrackHelper

class FragmentSearchResult : BaseFragmentSearchResult() {

    private var map: GoogleMap? = null

    private fun positionCamera() {
        // allClusterItems is filled in setupMap before this runs, so an empty result falls back to
        // the fixed view.
        if (AppUtils.hasItems(allClusterItems)) {
            positionCameraForClusterItems(allClusterItems)
        } else {
            // Fixed default view when there is nothing to show
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(48.292327, 13.114305), 5f))
        }
    }

    private fun positionCameraForClusterItems(clusterItems: List<ClusterItem>) {
        // Starting at the infinities lets the first item set both ends; despite the names, these
        // two track latitude.
        var minAbsoluteLongitude = Double.POSITIVE_INFINITY
        var maxAbsoluteLongitude = Double.NEGATIVE_INFINITY

        // NaN marks that no longitude has been seen yet; the longitude range may wrap, with min
        // greater than max meaning it crosses ±180.
        var minRelativeLongitude = Double.NaN
        var maxRelativeLongitude = Double.NaN

        for (clusterItem in clusterItems) {
            val position = clusterItem.position
            minAbsoluteLongitude = min(minAbsoluteLongitude, position.latitude)
            maxAbsoluteLongitude = max(maxAbsoluteLongitude, position.latitude)
            val longitude = position.longitude

            if (minRelativeLongitude.isNaN()) {
                minRelativeLongitude = longitude
                maxRelativeLongitude = longitude
            } else {
                // We always need to check whether the new longitudes fit.
                if (!(minRelativeLongitude <= maxRelativeLongitude && (minRelativeLongitude <= longitude && longitude <= maxRelativeLongitude) || (minRelativeLongitude > maxRelativeLongitude && (minRelativeLongitude <= longitude || longitude <= maxRelativeLongitude)))) {
                    // Neither is within the previous range, expand the closer end of the range.
                    val minDelta = (minRelativeLongitude - longitude + 360.0) % 360.0
                    val maxDelta = (longitude - maxRelativeLongitude + 360.0) % 360.0
                    // Example: with range 170..170 and a new longitude of -170, minDelta = 340 and
                    // maxDelta = 20, so max becomes -170 and the range wraps as 170..-170.
                    if (minDelta < maxDelta) {
                        minRelativeLongitude = longitude
                    } else {
                        maxRelativeLongitude = longitude
                    }
                }
            }

        }
        // Throws IllegalStateException when the list was empty.
        Preconditions.checkState(!minRelativeLongitude.isNaN(), "no included points")
        val bounds = LatLngBounds(
                LatLng(minAbsoluteLongitude, minRelativeLongitude),
                LatLng(maxAbsoluteLongitude, maxRelativeLongitude))
        // The bounds are padded by 100 pixels on each side.
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
    }

    override fun moveCameraWithOffset(latitude: Double, longitude: Double, xOffset: Int, yOffset: Int) {
        // Converts the target to screen pixels, shifts it, and converts back. With yOffset 400 the
        // camera centres 400 px below the point, so the point appears 400 px above centre.
        val screenPosition = map!!.projection.toScreenLocation(LatLng(latitude, longitude))
        screenPosition.set(screenPosition.x + xOffset, screenPosition.y + yOffset)

        map!!.animateCamera(CameraUpdateFactory.newLatLng(
                map!!.projection.fromScreenLocation(screenPosition)))
    }

    override fun setMapCompass(enabled: Boolean) {
        map!!.uiSettings.isCompassEnabled = enabled
    }

    /**
     * Enabling the my-location layer needs location permission, and nothing here checks for it.
     */
    @SuppressLint("MissingPermission")
    override fun setMapMyLocation(enabled: Boolean) {
        map!!.isMyLocationEnabled = enabled
    }

    override fun setMapMyLocationButton(enabled: Boolean) {
        map!!.uiSettings.isMyLocationButtonEnabled = enabled
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun setupClusterManager() {
        // The ClusterManager becomes the map's camera-idle and marker-click listener, so it
        // re-clusters on each idle and routes marker clicks to the listeners set below.
        val clusterManager = ClusterManager<ClusterItem>(requireContext(), map)
        val clusterRenderer = DefaultClusterRenderer<ClusterItem>(
                requireContext(),
                map, clusterManager
        )
        val algorithm = NonHierarchicalDistanceBasedAlgorithm<ClusterItem>()
        algorithm.maxDistanceBetweenClusteredItems = 100
        clusterManager.setAlgorithm(algorithm)
        // Two or more nearby items are drawn as a cluster; a lone item stays a plain marker.
        clusterRenderer.minClusterSize = 2
        clusterManager.setRenderer(clusterRenderer)

        map?.setMaxZoomPreference(18f)
        map!!.setOnCameraIdleListener(clusterManager)
        map!!.setOnMarkerClickListener(clusterManager)
        clusterManager.addItems(allClusterItems)
        clusterManager.setOnClusterClickListener { cluster ->
            onClusterItemsClick(cluster.items, cluster.position.latitude, cluster.position.longitude)
            // Returning true consumes the click, so the map's default marker behaviour is skipped
            // for clusters.
            true
        }
        clusterManager.setOnClusterItemClickListener { clusterItem ->
            onClusterItemsClick(mutableListOf<ClusterItem>().apply {
                add(clusterItem)
            }, clusterItem.position.latitude,
                    clusterItem.position.longitude)
            // Returning false lets the map's default marker behaviour still run after the handler.
            false
        }
    }

    override fun setupMap() {
        searchViewModel.lastPage = DISPLAY_MODE_MAP
        val callback = MapUtils.MapsApplication()
        MapsInitializer.initialize(
                requireActivity(),
                MapsInitializer.Renderer.LATEST, callback
        )
        viewDataBinding.listResultContainer.visibility = View.GONE
        viewDataBinding.bottomSheetMap.rootLayout.visibility = View.GONE
        viewDataBinding.mapInclude.visibility = View.VISIBLE
        val mapView: MapView = viewDataBinding.mapInclude.findViewById<MapView>(R.id.map_view)!!
        // The MapView only gets onCreate here; onResume is called inside the callback once the map
        // exists.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { googleMap ->
            map = googleMap
            map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            mapView.onResume()
            setupMapControls()
            val newClusterItems = mutableListOf<ClusterItem>()
            // Without an adapter, or with no offers, no cluster manager is set up and the camera
            // is not moved.
            if (resultAdapter != null) {
                resultAdapter!!.jobOffers.apply {
                    if (AppUtils.hasItems(this)) {
                        for (jobOffer in this) {
                            val gpsCoordinates = jobOffer!!.workingLocation.gpsCoordinates
                            if (AppUtils.hasItems(gpsCoordinates)) {
                                val clusterItem = ClusterItem(jobOffer)
                                newClusterItems.add(clusterItem)
                            }
                        }
                        // This must be assigned before setupClusterManager adds the items and
                        // positionCamera reads them.
                        allClusterItems = newClusterItems
                        setupClusterManager()
                        positionCamera()
                    }
                }
            }

            SnackbarUtil.hideProgress(
                    requireContext(), viewDataBinding.progressIndicator,
                    R.string.description_progress_end_success
            )
            map!!.setOnMapClickListener { hideBottomSheetAndShowMapControls() }
            showMapTutorial()

        }
        // These lines run immediately, before the map callback.
        refreshMapFilterButton()
        // The cast throws ClassCastException unless the host activity is a BaseFlavorActivity.
        val tracker = (requireActivity() as BaseFlavorActivity).tracker
        val screen = TrackHelper.track().screen("Ergebnisseite: Kartenansicht")
        screen.title("Ergebnisseite: Kartenansicht")
        screen.with(tracker)
    }

}
