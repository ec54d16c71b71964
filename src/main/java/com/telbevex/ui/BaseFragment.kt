/*
 * Base for fragments that owns a CompositeDisposable, disposed in onDestroy, for subclasses to add
 * subscriptions to. In onViewCreated, when hosted by a BaseFlavorActivity, it refreshes the
 * toolbar menu and reports a screen view to the activity's Matomo tracker.
 */
package com.telbevex.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.AMSApp.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.matomo.sdk.extra.TrackHelper

abstract class BaseFragment : Fragment() {

    @JvmField val compositeDisposable = CompositeDisposable()

    abstract fun getMatomoTrackingId(): String?

    override fun onDestroy() {
        super.onDestroy()
        // Once disposed, a CompositeDisposable also disposes anything added to it later, so
        // subscriptions made after onDestroy end at once.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity() is BaseFlavorActivity) {
            val currentDestinationId = findNavController().currentDestination?.id
            // The toolbar menu is refreshed on every destination except those that show the toolbar.
            if (currentDestinationId !in listOf(R.id.contentListFragment, R.id.contentViewFragment, R.id.detailFragment,
                    R.id.jobDetailFragment, R.id.jobFragment, R.id.dalteTraFragment)) {
                (requireActivity() as BaseFlavorActivity).refreshToolbarMenu()
            }
        }

        // Subclasses return null to skip tracking; the same id serves as both screen path and
        // title.
        val trackingId = getMatomoTrackingId()
        if (trackingId != null && requireActivity() is BaseFlavorActivity) {
            TrackHelper.track()
                .screen(trackingId)
                .title(trackingId)
                .with((requireActivity() as BaseFlavorActivity).getTracker())
        }
    }
}
