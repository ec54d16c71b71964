/*
 * Performs one of three dialog click actions on a target object captured at construction. The
 * constructor overload, picked by the argument's compile-time type, fixes the kind:
 * MainActivityBase gives 0, FragmentSearchSuggestion gives 1 and a plain Activity gives 2. onClick
 * casts the target back to that type.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;

import app.tracking.LocationPermissionHelper;

import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which click action this instance performs.
    public final int kind;
    public final Object target;
    public DialogClickListener(MainActivityBase mainActivityBase) {
        this.kind = 0;
        this.target = mainActivityBase;
    }
    public DialogClickListener(FragmentSearchSuggestion fragmentSearchSuggestion) {
        this.kind = 1;
        this.target = fragmentSearchSuggestion;
    }
    public DialogClickListener(Activity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            default: {
                // Kind 2, or any other value, requests location permission from the captured
                // Activity.
                LocationPermissionHelper.requestLocationPermission((Activity)this.target);
                return;
            }
            case 1: {
                FragmentSearchSuggestion.onLocationInfoAccept((FragmentSearchSuggestion)this.target, dialogInterface, n);
                return;
            }
            case 0: 
        }
        ((MainActivityBase)this.target).pnsErrorShown = false;
        dialogInterface.dismiss();
    }
}
