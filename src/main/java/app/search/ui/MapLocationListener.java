package app.search.ui;

import com.telbevex.ui.search.result.FragmentSearchResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapLocationListener implements GoogleMap.OnMapClickListener {
    public final FragmentSearchResult fragment;

    public MapLocationListener(FragmentSearchResult fragmentSearchResult, int kind) {
        this.fragment = fragmentSearchResult;
    }

    /**
     * A tap on the map closes the cluster sheet and shows the map controls again, as
     * FragmentSearchResult's own map-click listener does.
     */
    @Override // GoogleMap.OnMapClickListener
    public void onMapClick(LatLng latLng) {
        this.fragment.hideBottomSheetAndShowMapControls();
    }
}
