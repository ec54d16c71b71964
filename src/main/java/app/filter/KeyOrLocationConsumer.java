/*
 * A java.util.function.Consumer that either adds KeyValuePair items to a list through
 * FragmentSearchFilterDetail.addKeyToList or hands Location objects to a LocationListener. Which
 * of the two it does depends on the constructor that built it. The constructor fixes both the
 * target and the kind, so one instance serves only one of the two uses.
 */
package app.filter;

import android.location.Location;
import android.location.LocationListener;

import com.telbevex.network.backend.model.KeyValuePair;
import com.telbevex.ui.filter.FragmentSearchFilterDetail;

import java.util.List;
import java.util.function.Consumer;

public final class KeyOrLocationConsumer implements Consumer {
    public final Object target;
    // 0 collects keys into a list, 1 forwards locations to a listener.
    public final int kind;

    public KeyOrLocationConsumer(List list) {
        this.kind = 0;
        this.target = list;
    }

    public KeyOrLocationConsumer(LocationListener locationListener) {
        this.kind = 1;
        this.target = locationListener;
    }

    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                FragmentSearchFilterDetail.addKeyToList((List) target, (KeyValuePair) obj);
                return;
            // Every non-zero kind treats the target as a LocationListener and the accepted object
            // as a Location.
            default:
                ((LocationListener) target).onLocationChanged((Location) obj);
                return;
        }
    }
}
