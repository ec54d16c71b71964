package app.search.ui;

import com.telbevex.ui.search.result.FragmentSearchResult;
import com.google.android.gms.maps.model.LatLng;

public final class MapLocationListener implements c8.c_2.c_3, c8.c_2.f_2, v4.a_2.e_2 {
    public final FragmentSearchResult fragment;

    public MapLocationListener(FragmentSearchResult fragmentSearchResult, int kind) {
        this.fragment = fragmentSearchResult;
    }

    /**
     * Only the LatLng callback has a body here; each position is passed straight to g0.
     */
    @Override // v4.a_2.e_2
    public void a(LatLng latLng) {
        FragmentSearchResult.g0(this.fragment, latLng);
    }
}
