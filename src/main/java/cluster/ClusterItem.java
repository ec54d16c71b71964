package cluster;

import com.google.android.gms.maps.model.LatLng;
import com.telbevex.network.backend.model.GpsCoordinates;
import com.telbevex.network.backend.model.JobOffer;

/**
 * A job offer as an item of the result map's clusters, placed at the first GPS coordinates of
 * its working location.
 */
public class ClusterItem implements com.google.maps.android.clustering.ClusterItem {

    private final JobOffer jobOffer;
    private final LatLng position;

    public ClusterItem(JobOffer jobOffer) {
        this.jobOffer = jobOffer;
        GpsCoordinates coordinates = jobOffer.getWorkingLocation().getGpsCoordinates().get(0);
        this.position = new LatLng(coordinates.getLatitude(), coordinates.getLongitude());
    }

    public JobOffer getJobOffer() {
        return jobOffer;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return jobOffer.getTitle();
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
