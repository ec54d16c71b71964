/*
 * Details-screen subclass that shows a job's working location on a map and as a tappable address
 * row. `onCreateView` starts Maps with the latest renderer, finds the `MapView` in the map include
 * and forwards its lifecycle. `setupMap` and `fillMapLink` take a `WorkingLocation`, not a company
 * address.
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
import com.telbevex.network.backend.model.WorkingLocation;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

public class JobDetailDetailsFragment extends BaseJobDetailDetailsFragment {

    /**
     * Assigned in `onCreateView` and read later by `setupMap`, so `setupMap` must not run before
     * the view is created.
     */
    private MapView googleMapView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The `MapsApplication` instance is passed as the callback that hears which renderer Maps
        // actually chose.
        final MapUtils.MapsApplication renderer = new MapUtils.MapsApplication();
        MapsInitializer.initialize(requireActivity(), MapsInitializer.Renderer.LATEST, renderer);

        // The `map_view` child of the binding's map include is cast to `MapView`, so that view
        // must be a `MapView`.
        View view2 = viewDataBinding.map.findViewById(R.id.map_view);
        googleMapView = (MapView) view2;
        // The saved state goes to `MapView.onCreate` first. `forwardLifecycle` then ties the rest
        // of its lifecycle to the view lifecycle owner.
        googleMapView.onCreate(savedInstanceState);
        MapUtils.forwardLifecycle(googleMapView, getViewLifecycleOwner());
        return viewDataBinding.getRoot();
    }

    @Override
    public String getMatomoTrackingId() {
        return null;
    }

    @Override
    public void fillMapLink(WorkingLocation workingLocation) {
        // The row goes into `layoutWorkingLocation`, and a tap opens a maps search for the
        // formatted working-location text.
        ItemBinder.bindRow(viewDataBinding.layoutWorkingLocation, FormattingKt.formatAddress(workingLocation), true, R.drawable.ic_place_black_48dp, R.string.detail_location_address, true,
                v -> {
                    MapUtils.openMapsSearch(FormattingKt.formatAddress(workingLocation), requireActivity());
                }, JobUiHelper.getSelectableItemBackground(requireContext()));
    }

    @Override
    public void setupMap(double latitude, double longitude, WorkingLocation address) {
        // The same formatted working location serves as the marker label at the given coordinates.
        MapUtils.loadMapLocation(googleMapView, latitude, longitude, FormattingKt.formatAddress(address), requireActivity());
    }
}
