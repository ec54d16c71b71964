package ui;

import com.telbevex.AmsApplication;
import com.telbevex.network.backend.model.DaltetraPreview;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/**
 * Receives the user's job alarms that AmsApplication observes once data consent is given.
 */
public final class FragmentDetailConsumer implements Consumer<List<DaltetraPreview>> {
    public final AmsApplication application;

    public FragmentDetailConsumer(AmsApplication application) {
        this.application = application;
    }

    @Override
    public void accept(List<DaltetraPreview> previews) {
        Timber.d("Job alarms observed: %s", previews.size());
    }
}
