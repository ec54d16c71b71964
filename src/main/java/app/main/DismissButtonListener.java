/*
 * Closes MainActivityBase's static offline dialog when the bound view is clicked; it has no
 * fields, so one shared instance is enough.
 */
package app.main;

import android.view.View;

public final class DismissButtonListener implements View.OnClickListener {
    public static final DismissButtonListener INSTANCE = new DismissButtonListener();

    @Override
    public final void onClick(View view) {
        MainActivityBase.offlineDialog.dismiss();
    }
}
