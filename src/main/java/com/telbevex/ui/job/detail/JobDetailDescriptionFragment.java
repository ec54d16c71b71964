/*
 * Fills in the description screen's map hooks using a `MapView` found inside the `companyMap`
 * include. `onCreateView` finds and starts the map and ties its lifecycle to the view. `setupMap`
 * then places the pin and `fillMapLink` binds a tappable address row in `layoutDetail`.
 */
package com.telbevex.ui.job.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking.FormattingKt;
import app.tracking.ItemBinder;
import app.tracking.JobUiHelper;
import app.tracking.MapUtils;

import com.AMSApp.R;
import com.telbevex.network.backend.model.CompanyAddress;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

public class JobDetailDescriptionFragment extends BaseJobDetailDescriptionFragment {

    /**
     * Set in `onCreateView`. `setupMap` only runs from base-class emissions after `onViewCreated`,
     * so the field is already set by then.
     */
    private MapView googleMapView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        MapsInitializer.initialize(requireActivity());

        // The `MapView` sits inside the `companyMap` container under id `map_view`, and the cast
        // assumes that view is a `MapView`.
        View view = viewDataBinding.companyMap.findViewById(R.id.map_view);
        googleMapView = (MapView) view;
        // `onCreate` is called by hand with the saved state. `forwardLifecycle` then passes the
        // later lifecycle events from the view lifecycle owner.
        googleMapView.onCreate(savedInstanceState);
        MapUtils.forwardLifecycle(googleMapView, getViewLifecycleOwner());
        return viewDataBinding.getRoot();
    }

    @Override
    public void fillMapLink(JobOfferDetails jobDetails) {
        // The row's click handler formats the address again and opens a maps search for the same
        // text shown in the row.
        ItemBinder.bindRow(viewDataBinding.layoutDetail, FormattingKt.formatAddress(jobDetails.getCompanyAddress()), true, R.drawable.ic_place_black_48dp, R.string.detail_location_address, true,
                v -> {
                    MapUtils.openMapsSearch(FormattingKt.formatAddress(jobDetails.getCompanyAddress()), requireActivity());
                }, JobUiHelper.getSelectableItemBackground(requireContext()));
    }

    @Override
    public void setupMap(double latitude, double longitude, CompanyAddress address) {
        // The formatted address is passed as the marker text next to the coordinates.
        MapUtils.loadMapLocation(googleMapView, latitude, longitude, FormattingKt.formatAddress(address), requireActivity());
    }

    @Override
    public String getMatomoTrackingId() {
        // Returns null, so this screen reports no tracking id.
        return null;
    }
}
