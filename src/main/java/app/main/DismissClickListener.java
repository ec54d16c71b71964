/*
 * Dismisses MainActivityBase's static offline dialog on a view click; it is stateless, so a single
 * shared instance suffices.
 */
package app.main;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(View view) {
        MainActivityBase.offlineDialog.dismiss();
    }
}
