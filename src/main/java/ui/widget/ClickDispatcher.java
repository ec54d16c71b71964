/*
 * Lets one listener class serve both bottom-sheet buttons. Type 0 routes a click to the close
 * helper, any other value to the confirm helper, each getting the wrapped listener and the clicked
 * view.
 */
package ui.widget;

import android.view.View;

import com.telbevex.ui.views.BaseBottomSheet;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final View.OnClickListener listener;

    public ClickDispatcher(View.OnClickListener onClickListener, int i) {
        this.type = i;
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseBottomSheet.invokeCloseClickListener(this.listener, view);
                return;
            default:
                BaseBottomSheet.invokeConfirmClickListener(this.listener, view);
                return;
        }
    }
}
