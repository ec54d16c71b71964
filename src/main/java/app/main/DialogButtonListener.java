/*
 * Handles dialog button clicks, choosing the action from the kind of one of four shared instances.
 * Kinds 1 and 2 delegate to the DalteTra screen's save and delete error-dialog handlers, and kind
 * 0 just dismisses the dialog that was clicked. Kind 3, or any other value, goes to the
 * search-result delete-failure handler.
 */
package app.main;

import android.content.DialogInterface;

import com.telbevex.ui.daltetra.DalteTraFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

import app.ui.binding.FragmentBinding;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener DISMISS = new DialogButtonListener(0);
    public static final DialogButtonListener FIRST_ACTION = new DialogButtonListener(1);
    public static final DialogButtonListener SECOND_ACTION = new DialogButtonListener(2);
    public static final DialogButtonListener THIRD_ACTION = new DialogButtonListener(3);
    // Selects which click action this instance performs.
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 1: {
                DalteTraFragment.dismissSaveErrorDialog(dialogInterface, n);
                return;
            }
            case 2: {
                DalteTraFragment.dismissDeleteErrorDialog(dialogInterface, n);
                return;
            }
            default: {
                BaseFragmentSearchResult.onDeleteFailureDismiss(dialogInterface, n);
                return;
            }
            // Kind 0 is the Yes button of the push-unsubscribe error alert shown by
            // MainActivityCallback, so a click only closes that alert.
            case 0: {
                FragmentBinding dialog = MainActivityBase.offlineDialog;
                dialogInterface.dismiss();
            }
        }
    }
}
