/*
 * Forwards asynchronous results to static DalteTraFragment callbacks. accept casts its argument
 * and hands it, with the fragment, to the callback picked by type, while apply ignores type and
 * passes its argument to retryOnConnectivityError.
 */
package app.daltetra.ui;

import com.telbevex.network.backend.model.NotificationInterval;
import com.telbevex.ui.daltetra.DalteTraFragment;

import q8.e_2;
import t8.c_2;
import t8.d_2;

import java.util.List;

// The type selects which fragment callback receives the result.
public final class DalteTraResultHandler implements c_2, d_2 {
    public final int type;
    public final DalteTraFragment fragment;

    public DalteTraResultHandler(DalteTraFragment fragment, int type) {
        this.type = type;
        // The switch has only a default branch, so the fragment is stored for every type.
        switch (type) {
            default:
                this.fragment = fragment;
                break;
        }
    }

    @Override
    public void accept(Object p) {
        // The argument must match the cast in its branch, or a ClassCastException is thrown. Type
        // 3 has no branch and, like any type above 7, reaches onCountRefreshed.
        switch (type) {
            case 0:
                DalteTraFragment.onIntervalLoaded(fragment, (NotificationInterval) p);
                break;
            case 1:
                DalteTraFragment.onSaveIntervalError(fragment, (Throwable) p);
                break;
            case 2:
                DalteTraFragment.onPreviewsError(fragment, (Throwable) p);
                break;
            case 4:
                DalteTraFragment.onPreviewsLoaded(fragment, (List) p);
                break;
            case 5:
                DalteTraFragment.onLoadingFinished(fragment, (Boolean) p);
                break;
            case 6:
                DalteTraFragment.setPreviewsAdapter(fragment, (List) p);
                break;
            case 7:
                DalteTraFragment.onDeleteError(fragment, (Throwable) p);
                break;
            default:
                DalteTraFragment.onCountRefreshed(fragment, (List) p);
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        return DalteTraFragment.retryOnConnectivityError(fragment, (e_2) obj);
    }
}
