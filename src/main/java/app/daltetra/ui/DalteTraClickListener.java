/*
 * Turns a click into one of two static DalteTraFragment actions, chosen by the type given at
 * construction. Type 0 retries the connection, and every other value opens search from the empty
 * state; both actions receive the fragment and the clicked view.
 */
package app.daltetra.ui;

import android.view.View;

import com.telbevex.ui.daltetra.DalteTraFragment;

// The type selects which fragment action a click runs.
public final class DalteTraClickListener implements View.OnClickListener {
    public final int type;
    public final DalteTraFragment fragment;

    public DalteTraClickListener(DalteTraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                DalteTraFragment.retryConnection(fragment, it);
                break;
            default:
                DalteTraFragment.openSearchFromEmptyState(fragment, it);
                break;
        }
    }
}
