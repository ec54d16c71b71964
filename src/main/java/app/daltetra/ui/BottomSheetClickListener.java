/*
 * Forwards a click on the notification bottom sheet to one of its static handlers, chosen by the
 * mode fixed at construction: 0 goes to the close handler and any other value goes to the confirm
 * handler.
 */
package app.daltetra.ui;

import android.view.View;

import com.telbevex.ui.daltetra.DaltetraNotitificationBottomSheet;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final DaltetraNotitificationBottomSheet sheet;

    public BottomSheetClickListener(DaltetraNotitificationBottomSheet sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DaltetraNotitificationBottomSheet.onCloseButtonClicked(sheet, view);
                break;
            // Every mode other than 0, including negative values, confirms.
            default:
                DaltetraNotitificationBottomSheet.onConfirmButtonClicked(sheet, view);
                break;
        }
    }
}
