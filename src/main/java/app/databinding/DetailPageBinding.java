/*
 * Exposes the views of a long detail page as public final fields: icons, titles, labels, numbered
 * containers, a map, a RecyclerView, a NestedScrollView and a run of nested include bindings. The
 * constructor is the only place these fields are set. It passes the binding component, root and
 * local field count to ViewDataBinding and copies each view that has a field. The class is
 * abstract and declares no inflate(), so it is only instantiated through a subclass, which
 * supplies the views by position from its mapped array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.ui.views.CustomMapView;

public abstract class DetailPageBinding extends ViewDataBinding {
    /**
     * A blank final that the static block below sets to 0. It is not a constant expression, so
     * other classes read its value at run time instead of copying it in when they are compiled.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageView iconPrimary;
    @NonNull
    public final TextView titlePrimary;
    @NonNull
    public final ImageView iconSecondary;
    @NonNull
    public final TextView textSecondary;
    @NonNull
    public final ConstraintLayout containerFirst;
    @NonNull
    public final ConstraintLayout containerSecond;
    @NonNull
    public final ConstraintLayout containerThird;
    @NonNull
    public final ConstraintLayout containerFourth;
    @NonNull
    public final ConstraintLayout containerFifth;
    @NonNull
    public final ConstraintLayout containerSixth;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final TextView labelFifth;
    @NonNull
    public final TextView labelSixth;
    @NonNull
    public final TextView labelEighth;
    /**
     * Each include field is a ViewDataBinding for an included layout, not a View, and the included
     * views are reached through its own fields. The Impl classes in this package register such
     * bindings with setContainedBinding and forward invalidateAll() and executeBindingsOn() to
     * them from the owner.
     */
    @NonNull
    public final LayoutDetailBinding includeFirst;
    @NonNull
    public final LayoutDetailBinding layoutWorkingLocation;
    @NonNull
    public final LayoutDetailBinding includeThird;
    /**
     * containerSeventh is declared among the includes, after includeThird, which is the same place
     * it takes in the constructor's parameters.
     */
    @NonNull
    public final ConstraintLayout containerSeventh;
    /**
     * includeFourth and includeFourteenth are the only LayoutLinkBinding fields, and every other
     * include is a LayoutDetailBinding. A subclass must cast exactly those two positions to the
     * link type, or the cast fails at run time.
     */
    @NonNull
    public final LayoutLinkBinding includeFourth;
    @NonNull
    public final LayoutDetailBinding includeFifth;
    @NonNull
    public final LayoutDetailBinding includeSixth;
    @NonNull
    public final LayoutDetailBinding includeSeventh;
    @NonNull
    public final LayoutDetailBinding includeEighth;
    @NonNull
    public final LayoutDetailBinding includeNinth;
    @NonNull
    public final LayoutDetailBinding includeTenth;
    @NonNull
    public final LayoutDetailBinding includeEleventh;
    @NonNull
    public final LayoutDetailBinding includeTwelfth;
    @NonNull
    public final LayoutDetailBinding includeThirteenth;
    @NonNull
    public final LayoutLinkBinding includeFourteenth;
    @NonNull
    public final LayoutDetailBinding includeFifteenth;
    @NonNull
    public final LayoutDetailBinding includeSixteenth;
    @NonNull
    public final LayoutDetailBinding includeSeventeenth;
    @NonNull
    public final LayoutDetailBinding includeEighteenth;
    @NonNull
    public final LayoutDetailBinding includeNineteenth;
    @NonNull
    public final LayoutDetailBinding includeTwentieth;
    @NonNull
    public final LayoutDetailBinding includeTwentyFirst;
    @NonNull
    public final LayoutDetailBinding includeTwentySecond;
    /**
     * A CustomMapView from the app's own views package, unlike the Google Maps MapView that
     * CompanyDetailsBinding holds.
     */
    @NonNull
    public final CustomMapView map;
    @NonNull
    public final TextView labelTop;
    @NonNull
    public final TextView labelBottom;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout containerTop;
    @NonNull
    public final ConstraintLayout containerBottom;
    @NonNull
    public final NestedScrollView scrollView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Views arrive by position from a subclass that casts entries of its mapped array. Long runs
     * of parameters share a type (TextView, ConstraintLayout, LayoutDetailBinding), so inserting,
     * removing or swapping one still compiles but shifts later views into the wrong fields. Any
     * change here has to be mirrored in the subclass call.
     */
    public DetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconPlaceholder, ImageView iconPrimary, LinearLayout containerPlaceholder, TextView labelPlaceholder, TextView titlePrimary, ImageView iconSecondary, TextView textSecondary, ConstraintLayout containerFirst, ConstraintLayout containerSecond, ConstraintLayout containerThird, ConstraintLayout containerFourth, ConstraintLayout containerFifth, ConstraintLayout containerSixth, TextView labelFirst, View dividerFirst, View dividerSecond, View dividerThird, View dividerFourth, ImageView iconThird, TextView labelSecond, TextView labelThird, TextView labelPlaceholderTwo, TextView labelFourth, TextView labelFifth, TextView labelSixth, TextView labelSeventh, TextView labelEighth, LayoutDetailBinding includeFirst, LayoutDetailBinding layoutWorkingLocation, LayoutDetailBinding includeThird, ConstraintLayout containerSeventh, LayoutLinkBinding includeFourth, LayoutDetailBinding includeFifth, ConstraintLayout containerPlaceholderTwo, LayoutDetailBinding includeSixth, LayoutDetailBinding includeSeventh, LayoutDetailBinding includeEighth, LayoutDetailBinding includeNinth, LayoutDetailBinding includeTenth, LayoutDetailBinding includeEleventh, LayoutDetailBinding includeTwelfth, ConstraintLayout containerPlaceholderThree, LayoutDetailBinding includeThirteenth, LayoutLinkBinding includeFourteenth, LayoutDetailBinding includeFifteenth, LayoutDetailBinding includeSixteenth, LayoutDetailBinding includeSeventeenth, LayoutDetailBinding includeEighteenth, LayoutDetailBinding includeNineteenth, LayoutDetailBinding includeTwentieth, LayoutDetailBinding includeTwentyFirst, LayoutDetailBinding includeTwentySecond, CustomMapView map, TextView labelTop, TextView labelBottom, RecyclerView recyclerView, ConstraintLayout containerTop, ConstraintLayout containerBottom, NestedScrollView scrollView) {
        // _localFieldCount sizes the base class's table of observed local fields, and the subclass
        // chooses the number.
        super(_bindingComponent, _root, _localFieldCount);
        // Java requires each final field to be assigned exactly once in this constructor, so a new
        // field needs both a parameter and an assignment here.
        this.iconPrimary = iconPrimary;
        this.titlePrimary = titlePrimary;
        this.iconSecondary = iconSecondary;
        this.textSecondary = textSecondary;
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.containerThird = containerThird;
        this.containerFourth = containerFourth;
        this.containerFifth = containerFifth;
        this.containerSixth = containerSixth;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelEighth = labelEighth;
        this.includeFirst = includeFirst;
        this.layoutWorkingLocation = layoutWorkingLocation;
        this.includeThird = includeThird;
        this.containerSeventh = containerSeventh;
        this.includeFourth = includeFourth;
        this.includeFifth = includeFifth;
        this.includeSixth = includeSixth;
        this.includeSeventh = includeSeventh;
        this.includeEighth = includeEighth;
        this.includeNinth = includeNinth;
        this.includeTenth = includeTenth;
        this.includeEleventh = includeEleventh;
        this.includeTwelfth = includeTwelfth;
        this.includeThirteenth = includeThirteenth;
        this.includeFourteenth = includeFourteenth;
        this.includeFifteenth = includeFifteenth;
        this.includeSixteenth = includeSixteenth;
        this.includeSeventeenth = includeSeventeenth;
        this.includeEighteenth = includeEighteenth;
        this.includeNineteenth = includeNineteenth;
        this.includeTwentieth = includeTwentieth;
        this.includeTwentyFirst = includeTwentyFirst;
        this.includeTwentySecond = includeTwentySecond;
        this.map = map;
        this.labelTop = labelTop;
        this.labelBottom = labelBottom;
        this.recyclerView = recyclerView;
        this.containerTop = containerTop;
        this.containerBottom = containerBottom;
        this.scrollView = scrollView;

    }
}
