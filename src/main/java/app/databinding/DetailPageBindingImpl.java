/*
 * Binds a scrolling detail page whose sections pull in twenty-two included layouts, twenty of
 * layout_detail and two of layout_link, alongside thirty views found by id. The static tables tell
 * mapBindings where each include and view lands in a 59-slot array; the private constructor casts
 * those slots for the superclass, clears view tags, attaches the included bindings to this one and
 * schedules a first rebind. dirtyFlags, guarded by the object's lock, tracks only this binding,
 * while invalidateAll, hasPendingBindings and executeBindings also fan out to the same 22 child
 * bindings, so the page counts as pending while any child is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.ui.views.CustomMapView;

public class DetailPageBindingImpl extends DetailPageBinding {

	/**
	 * For each container slot, sIncludes records which layout is included inside it and at which
	 * array slots the included bindings are stored.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	public static final SparseIntArray sViewsWithIds;
	static {
		// 59 slots: the root at 0, the six containers that hold includes at 1 to 6, the 22
		// included bindings at 7 to 28 and the 30 id-mapped views at 29 to 58.
		int count = 59;
		sIncludes = new ViewDataBinding.IncludedLayouts(count);
		// Container slot 1 holds four layout_detail includes, stored at slots 7 to 10; the name,
		// slot and layout arrays are read entry by entry, so they must stay the same length.
		sIncludes.setIncludes(1, new String[] { "layout_detail", "layout_detail", "layout_detail", "layout_detail" },
				new int[] { 7, 8, 9, 10 },
				new int[] { R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail });
		// Container slot 2 holds six layout_detail includes at slots 11 to 16, carrying straight
		// on from slot 10.
		sIncludes.setIncludes(2, new String[] { "layout_detail", "layout_detail", "layout_detail", "layout_detail", "layout_detail", "layout_detail" },
				new int[] { 11, 12, 13, 14, 15, 16 },
				new int[] { R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail });
		// Container slot 3 holds five layout_detail includes at slots 17 to 21.
		sIncludes.setIncludes(3, new String[] { "layout_detail", "layout_detail", "layout_detail", "layout_detail", "layout_detail" },
				new int[] { 17, 18, 19, 20, 21 },
				new int[] { R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail });
		// Container slot 4 holds the only two layout_link includes, at slots 22 and 23.
		sIncludes.setIncludes(4, new String[] { "layout_link", "layout_link" }, new int[] { 22, 23 },
				new int[] { R.layout.layout_link, R.layout.layout_link });
		// Container slot 5 holds a single layout_detail include at slot 24.
		sIncludes.setIncludes(5, new String[] { "layout_detail" }, new int[] { 24 }, new int[] { R.layout.layout_detail });
		// Container slot 6 holds four layout_detail includes at slots 25 to 28, the last included
		// slot, so id-mapped views begin at 29.
		sIncludes.setIncludes(6, new String[] { "layout_detail", "layout_detail", "layout_detail", "layout_detail" },
				new int[] { 25, 26, 27, 28 },
				new int[] { R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail, R.layout.layout_detail });
		// Each id maps to its own slot from 29 upward; a new view here needs the next free slot,
		// with count and the size passed to mapBindings raised to match.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_job, 29);
		sViewsWithIds.put(R.id.companyIcon, 30);
		sViewsWithIds.put(R.id.jobTitle, 31);
		sViewsWithIds.put(R.id.company, 32);
		sViewsWithIds.put(R.id.jobOrigin, 33);
		sViewsWithIds.put(R.id.layout_date, 34);
		sViewsWithIds.put(R.id.eventIcon, 35);
		sViewsWithIds.put(R.id.modificationTime, 36);
		sViewsWithIds.put(R.id.layout_badge, 37);
		sViewsWithIds.put(R.id.badge_ll, 38);
		sViewsWithIds.put(R.id.badge, 39);
		sViewsWithIds.put(R.id.badge_text, 40);
		sViewsWithIds.put(R.id.badge_info, 41);
		sViewsWithIds.put(R.id.divider, 42);
		sViewsWithIds.put(R.id.labelRequirements, 43);
		sViewsWithIds.put(R.id.labelInformation, 44);
		sViewsWithIds.put(R.id.result_container_ij, 45);
		sViewsWithIds.put(R.id.labelDescription, 46);
		sViewsWithIds.put(R.id.description, 47);
		sViewsWithIds.put(R.id.missing_description, 48);
		sViewsWithIds.put(R.id.dividerLinks, 49);
		sViewsWithIds.put(R.id.labelLocation, 50);
		sViewsWithIds.put(R.id.map, 51);
		sViewsWithIds.put(R.id.dividerMap, 52);
		sViewsWithIds.put(R.id.labelContact, 53);
		sViewsWithIds.put(R.id.contactName, 54);
		sViewsWithIds.put(R.id.dividerContact, 55);
		sViewsWithIds.put(R.id.container_similar, 56);
		sViewsWithIds.put(R.id.labelSimilarJobs, 57);
		sViewsWithIds.put(R.id.recyclerView, 58);
	}
	
	/**
	 * Starts as -1L, every bit set, until the constructor's invalidateAll call replaces it with
	 * 4194304L.
	 */
	public long dirtyFlags = -1L;

	public DetailPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The size passed here matches count in the static block, and the private constructor
		// reads the returned array purely by slot number.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
	}

	private DetailPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Passes 22 as the local field count, equal to the number of included bindings; each
		// argument is a slot cast to the type the superclass expects, so a slot holding another
		// view type throws ClassCastException here.
		super(bindingComponent, root, 22, (ImageView) bindings[39], (ImageView) bindings[41],
				(LinearLayout) bindings[38], (TextView) bindings[40], (TextView) bindings[32],
				(ImageView) bindings[30], (TextView) bindings[54], (ConstraintLayout) bindings[6],
				(ConstraintLayout) bindings[3], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[5],
				(ConstraintLayout) bindings[2], (ConstraintLayout) bindings[56], (TextView) bindings[47],
				(View) bindings[42], (View) bindings[55], (View) bindings[49], (View) bindings[52],
				(ImageView) bindings[35], (TextView) bindings[33], (TextView) bindings[31],
				(TextView) bindings[53], (TextView) bindings[46], (TextView) bindings[44], (TextView) bindings[50],
				(TextView) bindings[43], (TextView) bindings[57], (LayoutDetailBinding) bindings[21],
				(LayoutDetailBinding) bindings[24], (LayoutDetailBinding) bindings[20],
				(ConstraintLayout) bindings[37], (LayoutLinkBinding) bindings[23], (LayoutDetailBinding) bindings[11],
				(ConstraintLayout) bindings[34], (LayoutDetailBinding) bindings[16],
				(LayoutDetailBinding) bindings[10], (LayoutDetailBinding) bindings[12],
				(LayoutDetailBinding) bindings[7], (LayoutDetailBinding) bindings[28],
				(LayoutDetailBinding) bindings[19], (LayoutDetailBinding) bindings[14],
				(ConstraintLayout) bindings[29], (LayoutDetailBinding) bindings[26], (LayoutLinkBinding) bindings[22],
				(LayoutDetailBinding) bindings[25], (LayoutDetailBinding) bindings[27],
				(LayoutDetailBinding) bindings[8], (LayoutDetailBinding) bindings[17],
				(LayoutDetailBinding) bindings[18], (LayoutDetailBinding) bindings[15],
				(LayoutDetailBinding) bindings[13], (LayoutDetailBinding) bindings[9],
				(CustomMapView) bindings[51], (TextView) bindings[48], (TextView) bindings[36],
				(RecyclerView) bindings[58], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[45],
				(NestedScrollView) bindings[0]);
		// Clears the tags that mapBindings used to locate these container views, so they are not
		// left on the views.
		this.containerThird.setTag(null);
		this.containerFirst.setTag(null);
		this.containerFourth.setTag(null);
		this.containerSecond.setTag(null);
		this.containerFifth.setTag(null);
		// link each included binding back to this one
		if (this.includeFirst != null) {
			this.setContainedBinding(this.includeFirst);
		}
		if (this.layoutWorkingLocation != null) {
			this.setContainedBinding(this.layoutWorkingLocation);
		}
		if (this.includeThird != null) {
			this.setContainedBinding(this.includeThird);
		}
		if (this.includeFourth != null) {
			this.setContainedBinding(this.includeFourth);
		}
		if (this.includeFifth != null) {
			this.setContainedBinding(this.includeFifth);
		}
		if (this.includeSixth != null) {
			this.setContainedBinding(this.includeSixth);
		}
		if (this.includeSeventh != null) {
			this.setContainedBinding(this.includeSeventh);
		}
		if (this.includeEighth != null) {
			this.setContainedBinding(this.includeEighth);
		}
		if (this.includeNinth != null) {
			this.setContainedBinding(this.includeNinth);
		}
		if (this.includeTenth != null) {
			this.setContainedBinding(this.includeTenth);
		}
		if (this.includeEleventh != null) {
			this.setContainedBinding(this.includeEleventh);
		}
		if (this.includeTwelfth != null) {
			this.setContainedBinding(this.includeTwelfth);
		}
		if (this.includeThirteenth != null) {
			this.setContainedBinding(this.includeThirteenth);
		}
		if (this.includeFourteenth != null) {
			this.setContainedBinding(this.includeFourteenth);
		}
		if (this.includeFifteenth != null) {
			this.setContainedBinding(this.includeFifteenth);
		}
		if (this.includeSixteenth != null) {
			this.setContainedBinding(this.includeSixteenth);
		}
		if (this.includeSeventeenth != null) {
			this.setContainedBinding(this.includeSeventeenth);
		}
		if (this.includeEighteenth != null) {
			this.setContainedBinding(this.includeEighteenth);
		}
		if (this.includeNineteenth != null) {
			this.setContainedBinding(this.includeNineteenth);
		}
		if (this.includeTwentieth != null) {
			this.setContainedBinding(this.includeTwentieth);
		}
		if (this.includeTwentyFirst != null) {
			this.setContainedBinding(this.includeTwentyFirst);
		}
		if (this.includeTwentySecond != null) {
			this.setContainedBinding(this.includeTwentySecond);
		}
		// The top container and the scroll view root lose their tags too, once the included
		// bindings are linked.
		this.containerTop.setTag(null);
		this.scrollView.setTag(null);
		// Tagging the root with this binding lets the binding be fetched from the root view later.
		root.setTag(R.id.dataBinding, this);
		// Runs after every child is linked, so the requestRebind calls made by each child's
		// invalidateAll are routed through this binding.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// Flags are cleared under the lock before the children run, so an invalidation that
			// arrives during the child passes stays set for the next pass.
			this.dirtyFlags = 0L;
		}
		// executeBindingsOn runs each child's own bindings; the page binds no expressions itself,
		// so these 22 calls make up the whole pass.
		executeBindingsOn(this.includeNinth);
		executeBindingsOn(this.includeSeventeenth);
		executeBindingsOn(this.includeTwentySecond);
		executeBindingsOn(this.includeSeventh);
		executeBindingsOn(this.includeFifth);
		executeBindingsOn(this.includeEighth);
		executeBindingsOn(this.includeTwentyFirst);
		executeBindingsOn(this.includeTwelfth);
		executeBindingsOn(this.includeTwentieth);
		executeBindingsOn(this.includeSixth);
		executeBindingsOn(this.includeEighteenth);
		executeBindingsOn(this.includeNineteenth);
		executeBindingsOn(this.includeEleventh);
		executeBindingsOn(this.includeThird);
		executeBindingsOn(this.includeFirst);
		executeBindingsOn(this.includeFourteenth);
		executeBindingsOn(this.includeFourth);
		executeBindingsOn(this.layoutWorkingLocation);
		executeBindingsOn(this.includeFifteenth);
		executeBindingsOn(this.includeThirteenth);
		executeBindingsOn(this.includeSixteenth);
		executeBindingsOn(this.includeTenth);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Only this binding's own flags are read under the lock, and the lock is released
			// before any child is asked, so no child call runs while holding it.
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		// Checks stop at the first child that reports pending work: if includeNinth is dirty, the
		// method returns true without querying the other 21.
		if (this.includeNinth.hasPendingBindings()) {
			return true;
		}
		if (this.includeSeventeenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeTwentySecond.hasPendingBindings()) {
			return true;
		}
		if (this.includeSeventh.hasPendingBindings()) {
			return true;
		}
		if (this.includeFifth.hasPendingBindings()) {
			return true;
		}
		if (this.includeEighth.hasPendingBindings()) {
			return true;
		}
		if (this.includeTwentyFirst.hasPendingBindings()) {
			return true;
		}
		if (this.includeTwelfth.hasPendingBindings()) {
			return true;
		}
		if (this.includeTwentieth.hasPendingBindings()) {
			return true;
		}
		if (this.includeSixth.hasPendingBindings()) {
			return true;
		}
		if (this.includeEighteenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeNineteenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeEleventh.hasPendingBindings()) {
			return true;
		}
		if (this.includeThird.hasPendingBindings()) {
			return true;
		}
		if (this.includeFirst.hasPendingBindings()) {
			return true;
		}
		if (this.includeFourteenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeFourth.hasPendingBindings()) {
			return true;
		}
		if (this.layoutWorkingLocation.hasPendingBindings()) {
			return true;
		}
		if (this.includeFifteenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeThirteenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeSixteenth.hasPendingBindings()) {
			return true;
		}
		if (this.includeTenth.hasPendingBindings()) {
			return true;
		}
		// Reached only when this binding's flags are 0 and all 22 children report nothing pending.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 4194304L is 1L << 22, the bit just above the 22 local field slots declared to the
			// superclass.
			this.dirtyFlags = 4194304L;
		}
		// Each child is invalidated as well, so hasPendingBindings reports true through the
		// children and not only through dirtyFlags.
		this.includeNinth.invalidateAll();
		this.includeSeventeenth.invalidateAll();
		this.includeTwentySecond.invalidateAll();
		this.includeSeventh.invalidateAll();
		this.includeFifth.invalidateAll();
		this.includeEighth.invalidateAll();
		this.includeTwentyFirst.invalidateAll();
		this.includeTwelfth.invalidateAll();
		this.includeTwentieth.invalidateAll();
		this.includeSixth.invalidateAll();
		this.includeEighteenth.invalidateAll();
		this.includeNineteenth.invalidateAll();
		this.includeEleventh.invalidateAll();
		this.includeThird.invalidateAll();
		this.includeFirst.invalidateAll();
		this.includeFourteenth.invalidateAll();
		this.includeFourth.invalidateAll();
		this.layoutWorkingLocation.invalidateAll();
		this.includeFifteenth.invalidateAll();
		this.includeThirteenth.invalidateAll();
		this.includeSixteenth.invalidateAll();
		this.includeTenth.invalidateAll();
		// Called outside the lock and after all children are invalidated, scheduling one pass that
		// reaches every child through executeBindings.
		requestRebind();
	}

	// The layout declares no variables and no observable fields.
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returning false tells the data-binding runtime that variableId is not accepted by this
		// binding.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With nothing observed, no field change can ever mark this binding dirty.
		return false;
	}
}
