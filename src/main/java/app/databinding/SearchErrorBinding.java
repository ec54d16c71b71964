package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract holder for the search error layout.
 */
public abstract class SearchErrorBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton backToStart;
    @NonNull
    public final ConstraintLayout searchError;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView errorTitle;

    /**
     * Both Guideline arguments and searchErrorIcon are accepted but not kept. Only the button, the
     * container and the two texts become fields.
     */
    public SearchErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton backToStart, ConstraintLayout searchError, TextView errorText, TextView errorTitle, Guideline guidelineTextEnd, Guideline guidelineTextStart, ImageView searchErrorIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backToStart = backToStart;
        this.searchError = searchError;
        this.errorText = errorText;
        this.errorTitle = errorTitle;

    }
}
