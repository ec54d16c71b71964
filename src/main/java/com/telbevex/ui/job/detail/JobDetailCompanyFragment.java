/*
 * Company-detail screen that starts Maps, passes `onCreate` to the binding's map view, and fills
 * both the map pin and the address row from the formatted company address. It reports no tracking
 * id.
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
import com.google.android.gms.maps.MapsInitializer;

public class JobDetailCompanyFragment extends BaseJobDetailCompanyFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super is ignored, and the binding's root is returned at the end
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        MapsInitializer.initialize(requireActivity());

        // The saved state is passed on so the `MapView` can restore its camera and state.
        viewDataBinding.map.onCreate(savedInstanceState);

        return viewDataBinding.getRoot();
    }

    @Override
    public void fillMapLink(JobOfferDetails jobDetails) {
        // The address row goes into `containerJob`. The click handler formats the address again at
        // tap time and opens a maps search for that text.
        ItemBinder.bindRow(viewDataBinding.containerJob, FormattingKt.formatAddress(jobDetails.getCompanyAddress()), true, R.drawable.ic_place_black_48dp, R.string.detail_location_address, true,
                v -> {
                    MapUtils.openMapsSearch(FormattingKt.formatAddress(jobDetails.getCompanyAddress()), requireActivity());
                }, JobUiHelper.getSelectableItemBackground(requireContext()));
    }

    @Override
    public String getMatomoTrackingId() {
        // Returns null, so this screen reports no tracking id of its own.
        return null;
    }

    @Override
    public void setupMap(double latitude, double longitude, CompanyAddress address) {
        MapUtils.loadMapLocation(viewDataBinding.map, latitude, longitude, FormattingKt.formatAddress(address), requireActivity());
    }
}
