/*
 * Runs one of three steps on a DaltetraButton, chosen by type: 0 fades its button container, 1
 * hides its root, and any other value announces the animation-end description through
 * AccessibilityUtils. The type is fixed when constructed, so each step needs its own instance.
 */
package ui.widget;

import android.view.ViewGroup;

import com.AMSApp.R;
import com.telbevex.ui.views.DaltetraButton;

import app.tracking.AccessibilityUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DaltetraRunnable implements Runnable {
    public final DaltetraButton button;
    public final int type;

    public DaltetraRunnable(DaltetraButton daltetraButton, int i) {
        this.type = i;
        this.button = daltetraButton;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DaltetraButton.Companion.fadeButtonContainer(this.button);
                return;
            case 1:
                DaltetraButton.Companion.hideButtonRoot(this.button);
                return;
            default:
                // DaltetraButton is used as a ViewGroup here to reach its context.
                ViewGroup viewGroup = this.button;
                Intrinsics.checkNotNullParameter(viewGroup, "this$0");
                // The announcement text is the string resource description_daltetra_animation_end,
                // resolved through the button's context.
                AccessibilityUtils.announceResource(viewGroup.getContext(), R.string.description_daltetra_animation_end);
                return;
        }
    }
}
