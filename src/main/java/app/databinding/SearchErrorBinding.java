/*
 * Keeps four of the search error layout's views as final fields: the back button, container, text
 * and title. They are taken from the seven views that SearchErrorBindingImpl passes to the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SearchErrorBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton backButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    /**
     * The parameters put the end guideline before the start one, and SearchErrorBindingImpl passes
     * slot 5 and then slot 4 to match.
     */
    public SearchErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton backButton, ConstraintLayout container, TextView text, TextView title, Guideline guidelineTextEnd, Guideline guidelineTextStart, ImageView searchErrorIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.container = container;
        this.text = text;
        this.title = title;

    }
}
