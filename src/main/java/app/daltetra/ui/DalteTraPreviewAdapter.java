/*
 * Fills each RecyclerView row from a DaltetraPreview. onBindViewHolder picks the title and
 * location lines from whichever of search term, location term, name and geo coordinates are set.
 * It shows one chip per narrowed filter and tallies those filters into filterCount for the "+N
 * Filter" label. The option lists given to the constructor are the reference that isFilterNarrowed
 * and getFilterLabel compare each alarm's selections against. Clicks on a row, its edit icon or
 * its delete icon reach OnItemActionListener with the adapter position.
 */
package app.daltetra.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.AccessibilityUtils;
import app.tracking.FormattingKt;
import app.tracking.JobUiHelper;
import app.util.AppUtils;

import com.AMSApp.R;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.KeyValuePair;

import java.util.List;

/**
 * Binds each DaltetraPreview into list_item_start_job_alarm. The four option lists hold every
 * choice of a filter; a filter counts as set only when fewer than all of its options are selected.
 */
public class DalteTraPreviewAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<DaltetraPreview> jobAlarms;
    public final OnItemActionListener listener;
    public final Resources resources;
    public final List<KeyValuePair> workingTimes;
    public final List<KeyValuePair> educationLevels;
    public final List<KeyValuePair> employmentRelationships;
    public final List<KeyValuePair> searchPeriods;
    public final Context context;
    /**
     * A single counter for the whole adapter, not one per row, so it is reset at the start of
     * every bind and only holds the count of the row bound last. Its largest value is 5: three
     * narrowed filters, a search period and AMS-only. An apprenticeship row reaches at most 3.
     */
    public int filterCount = 0;

    public class DalteTraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public final TextView titleLabel;
        public final TextView locationTitle;
        public final TextView vicinityTitle;
        public final TextView searchPeriodTitle;
        public final TextView educationTitle;
        public final TextView workingTimeTitle;
        public final TextView employmentTitle;


        public final ImageView locationIcon;
        public final ImageView searchPeriodIcon;
        public final ImageView educationIcon;
        public final ImageView workingTimeIcon;
        public final ImageView employmentIcon;
        public final TextView dataSourceTitle;
        public final ImageView dataSourceIcon;
        /**
         * Read once from the inflated layout, before any bind changes it, so that bind can restore
         * the original tint after an AMS-only row cleared it on the same recycled holder.
         */
        private final ColorStateList dataSourceTint;
        public final TextView filterAmount;
        public final TextView newAmountTitle;
        public final RelativeLayout deleteIcon;
        public final RelativeLayout editIcon;
        public final View divider;
        public final View searchPeriodView;
        public final View educationView;
        public final View workingTimeView;
        public final View employmentView;



        /**
         * Five included sub-layouts each reuse the ids R.id.title and R.id.icon. The title and
         * icon views are therefore looked up inside each sub-view rather than in itemView, where
         * the same id would match several views.
         */
        public DalteTraViewHolder(View itemView) {
            super(itemView);
            titleLabel = (TextView) itemView.findViewById(R.id.job_title_label);
            locationTitle = itemView.findViewById(R.id.location_title);
            locationIcon = itemView.findViewById(R.id.location_icon);
            vicinityTitle = itemView.findViewById(R.id.vicinity_title);
            filterAmount = itemView.findViewById(R.id.filter_amount);

            workingTimeView = itemView.findViewById(R.id.working_time);
            workingTimeTitle = workingTimeView.findViewById(R.id.title);
            workingTimeIcon = workingTimeView.findViewById(R.id.icon);


            educationView = itemView.findViewById(R.id.education);
            educationTitle = educationView.findViewById(R.id.title);
            educationIcon = educationView.findViewById(R.id.icon);

            employmentView = itemView.findViewById(R.id.employment_relationship);
            employmentTitle = employmentView.findViewById(R.id.title);
            employmentIcon = employmentView.findViewById(R.id.icon);

            searchPeriodView = itemView.findViewById(R.id.search_period);
            searchPeriodTitle = searchPeriodView.findViewById(R.id.title);
            searchPeriodIcon = searchPeriodView.findViewById(R.id.icon);

            View dataSourceView = itemView.findViewById(R.id.data_source);
            dataSourceTitle = dataSourceView.findViewById(R.id.title);
            dataSourceIcon = dataSourceView.findViewById(R.id.icon);
            dataSourceTint = dataSourceIcon.getImageTintList();

            newAmountTitle = itemView.findViewById(R.id.new_amount_title);

            deleteIcon = itemView.findViewById(R.id.delete_icon);
            editIcon = itemView.findViewById(R.id.edit_icon);

            divider = itemView.findViewById(R.id.divider);
            // One listener serves the row, the delete icon and the edit icon; onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
            editIcon.setOnClickListener(this);
        }

        /**
         * Nothing happens while listener is null. Any click whose id is neither edit_icon nor
         * delete_icon counts as a click on the row. The position comes from getAdapterPosition and
         * is passed on unchecked, so it can be RecyclerView.NO_POSITION (-1) while a layout is
         * pending.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                if(view.getId() == R.id.edit_icon){
                    listener.onEditIconClick(editIcon, getAdapterPosition());
                } else if(view.getId() == R.id.delete_icon){
                    listener.onDeleteIconClick(deleteIcon, getAdapterPosition());
                } else {
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Walks selectionOptions in their own order and labels the filter with the first option that
     * values contains, so that order, not the order of values, decides the name shown. Matching
     * relies on KeyValuePair equality. With one selection the label is the bare option value. With
     * more, the format string also gets the number of remaining selections: for example, 3
     * selections whose first match is "Vollzeit" pass "Vollzeit" and 2. When no option matches,
     * for example with empty values, the result is "".
     */
    public static String getFilterLabel(Resources resources, List<KeyValuePair> values, List<KeyValuePair> selectionOptions) {
        for(KeyValuePair selectionOption : selectionOptions) {
            if (values.contains(selectionOption)) {
                if (values.size() == 1) {
                    return selectionOption.getValue();
                } else {
                    int restCount = values.size() - 1;
                    return resources.getString(R.string.job_alarm_filter_option_title, selectionOption.getValue(), restCount);
                }
            }
        }
        return "";
    }

    /**
     * Worked cases: 2 of 4 options selected gives true, all 4 selected gives false, and values
     * rejected by AppUtils.hasItems gives false. In all three cases the matching chip is hidden
     * when the result is false. The boxed Boolean is unboxed by each if that uses it.
     */
    public static Boolean isFilterNarrowed(List<KeyValuePair> values, List<KeyValuePair> selectionOptions) {
        return AppUtils.hasItems(values) && values.size() < selectionOptions.size();
    }

    /**
     * Keeps the given lists by reference and takes Resources from the context. getItemCount and
     * onBindViewHolder read jobAlarms directly.
     */
    public DalteTraPreviewAdapter(Context context, List<DaltetraPreview> dalteTraPreviews, OnItemActionListener listener,
                                  List<KeyValuePair> educationLevels,
                                  List<KeyValuePair> employmentRelationships,
                                  List<KeyValuePair> workingTimes,
                                  List<KeyValuePair> searchPeriods) {
        inflater = LayoutInflater.from(context);
        jobAlarms = dalteTraPreviews;
        this.listener = listener;
        resources = context.getResources();
        this.context = context;
        this.educationLevels = educationLevels;
        this.employmentRelationships = employmentRelationships;
        this.workingTimes = workingTimes;
        this.searchPeriods = searchPeriods;
        filterCount = 0;

    }


    public interface OnItemActionListener {
        void onItemClick(View view, int position);
        void onDeleteIconClick(RelativeLayout view, int position);
        void onEditIconClick(RelativeLayout view, int position);
    }

    @Override
    public int getItemCount() {
        return jobAlarms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        filterCount = 0;
        View itemView = inflater.inflate(R.layout.list_item_start_job_alarm, viewGroup, false);
        return new DalteTraViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever creates DalteTraViewHolder.
        DalteTraViewHolder vh = (DalteTraViewHolder) viewHolder;

        // Reset here because filterCount belongs to the adapter, so the previous row's total would
        // otherwise carry over.
        filterCount = 0;
        DaltetraPreview preview = jobAlarms.get(i);

        vh.titleLabel.setText(preview.getDaltetra().getSearchterm());
        AccessibilityUtils.setHeadingAccessibility(vh.titleLabel);
        // Holders are recycled, so all three location views are made visible first and the
        // branches below only hide. Without this, a view hidden for an earlier row would stay
        // hidden.
        vh.locationTitle.setVisibility(View.VISIBLE);
        vh.vicinityTitle.setVisibility(View.VISIBLE);
        vh.locationIcon.setVisibility(View.VISIBLE);

        // This first case needs locationId and vicinity to be non-null and the search term to have
        // text. It then shows locationterm, not locationId, on the location line.
        boolean locationTermHasValue = preview.getDaltetra().getLocationId() != null &&
                preview.getDaltetra().getVicinity() != null && AppUtils.hasText(preview.getDaltetra().getSearchterm());
        if(locationTermHasValue) {

            vh.locationTitle.setText(preview.getDaltetra().getLocationterm());
            vh.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, preview.getDaltetra().getVicinity()));

        } else {

            // Case: no jobTitle, only locationTerm in title
            boolean locationTermInsteadOfJobTerm = preview.getDaltetra().getLocationterm() != null && preview.getDaltetra().getVicinity() != null
                    && AppUtils.isNullOrEmptyString(preview.getDaltetra().getSearchterm());

            // The location term moves into the title, the separate location line is hidden and the
            // vicinity line stays.
            if (locationTermInsteadOfJobTerm) {

                vh.locationTitle.setVisibility(View.GONE);
                vh.titleLabel.setText(preview.getDaltetra().getLocationterm());
                vh.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, preview.getDaltetra().getVicinity()));


            } else {

                // Case: dalteTra Name instead of jobTitle and locationTerm in title
                boolean nameInsteadOfJobTitle = !AppUtils.isNullOrEmptyString(preview.getDaltetra().getName()) && AppUtils.isNullOrEmptyString(preview.getDaltetra().getSearchterm());
                // Both location lines are hidden, but the location icon set visible above stays
                // visible.
                if(nameInsteadOfJobTitle) {

                    vh.locationTitle.setVisibility(View.GONE);
                    vh.vicinityTitle.setVisibility(View.GONE);
                    vh.titleLabel.setText(preview.getDaltetra().getName());


                } else {


                    // Case: geoLocationTerm instead of locationTerm in title


                    boolean hasGeoCoordinates = preview.getDaltetra().getGeoCoordinates() != null &&
                            preview.getDaltetra().getGeoCoordinates().getLongitude() != null &&
                            preview.getDaltetra().getGeoCoordinates().getLatitude() != null;
                    // Reached when no name stands in for the title, or when a search term exists
                    // but locationId or vicinity is null. Both latitude and longitude must be
                    // non-null for the geo branch.
                    if (hasGeoCoordinates) {

                        // locationTerm exists and is shown in the title
                        if (AppUtils.hasText(preview.getDaltetra().getLocationterm())) {


                            vh.locationTitle.setText(preview.getDaltetra().getLocationterm());

                            // Case: geoCoordinates saved instead of location term
                        } else {

                            vh.locationTitle.setText(resources.getString(R.string.search_saved_geolocation_term));

                        }

                        // The vicinity line appears only when a vicinity is saved alongside the
                        // coordinates.
                        if (preview.getDaltetra().getVicinity() != null) {
                            vh.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, preview.getDaltetra().getVicinity()));
                        } else {
                            vh.vicinityTitle.setVisibility(View.GONE);
                        }

                        // case: no location information to be shown
                    } else {

                        // Only this case also hides the location icon.
                        vh.vicinityTitle.setVisibility(View.GONE);
                        vh.locationTitle.setVisibility(View.GONE);
                        vh.locationIcon.setVisibility(View.GONE);
                    }

                }
            }
        }

        // Runs after every branch and overrides them. For example, with a search term, no location
        // term and geo coordinates, the geo branch writes the saved-geolocation label, and this
        // step then hides it along with the vicinity line, while the icon stays visible.
        if (AppUtils.isNullOrEmptyString(preview.getDaltetra().getLocationterm()) && AppUtils.hasText(preview.getDaltetra().getSearchterm())) {
            vh.vicinityTitle.setVisibility(View.GONE);
            vh.locationTitle.setVisibility(View.GONE);
        }
        // Reads the title back from the view so that the description follows whichever branch set
        // the title, and appends a fixed heading suffix.
        vh.titleLabel.setContentDescription(vh.titleLabel.getText().toString() + ". Überschrift");


        // All four chips are shown again first, for the same recycling reason as the location
        // views.
        vh.employmentView.setVisibility(View.VISIBLE);
        vh.workingTimeView.setVisibility(View.VISIBLE);
        vh.educationView.setVisibility(View.VISIBLE);
        vh.searchPeriodView.setVisibility(View.VISIBLE);
            // For apprenticeship alarms the employment chip carries the apprenticeship label and
            // counts as one filter. Working time and education are hidden and never compared
            // against their options.
            if(preview.getDaltetra().isApprenticeshipJobs()) {
                vh.employmentTitle.setText(JobUiHelper.getApprenticeshipJobsLabel(resources, preview.getDaltetra()));
                vh.workingTimeView.setVisibility(View.GONE);
                vh.educationView.setVisibility(View.GONE);
                filterCount = filterCount + 1;

            } else {


                // Each of the three filters below follows the same rule. A narrowed filter gets
                // its label and adds 1; otherwise its chip is hidden. For example, 1 of 3 working
                // times selected shows a chip and adds 1.
                if (isFilterNarrowed(preview.getDaltetra().getEmploymentRelationship(), employmentRelationships)) {
                    vh.employmentTitle.setText(getFilterLabel(resources, preview.getDaltetra().getEmploymentRelationship(), employmentRelationships));
                    filterCount = filterCount + 1;
                } else {

                    vh.employmentView.setVisibility(View.GONE);
                }



                if (isFilterNarrowed(preview.getDaltetra().getWorkingTime(), workingTimes)) {
                    vh.workingTimeTitle.setText(getFilterLabel(resources, preview.getDaltetra().getWorkingTime(), workingTimes));
                    filterCount = filterCount + 1;
                } else {
                    vh.workingTimeView.setVisibility(View.GONE);


                }


                if (isFilterNarrowed(preview.getDaltetra().getEducationLevel(), educationLevels)) {
                    vh.educationTitle.setText(getFilterLabel(resources, preview.getDaltetra().getEducationLevel(), educationLevels));
                    filterCount = filterCount + 1;
                } else {

                    vh.educationView.setVisibility(View.GONE);
                }

            }


        // The chip text is the value of the saved period. With no period the chip is hidden, and
        // the count check below also fails.
        if (preview.getDaltetra().getSearchPeriod() != null) {

            vh.searchPeriodTitle.setText(preview.getDaltetra().getSearchPeriod().getValue());

        } else {
            vh.searchPeriodView.setVisibility(View.GONE);
        }




            // A set search period whose text is other than "Alle" adds one filter. The comparison reads the
            // view's text, not the model.
            if (preview.getDaltetra().getSearchPeriod() != null && !vh.searchPeriodTitle.getText().toString().equals("Alle")) {
                filterCount = filterCount + 1;
            }



        // AMS-only adds a filter without a chip of its own; it only affects the data-source tint
        // below.
        if (preview.getDaltetra().isAmsJobsOnly()) {
            filterCount = filterCount + 1;
        }


        // The data-source chip is never hidden.
        vh.dataSourceTitle.setText(JobUiHelper.getDataSourceLabel(resources, preview.getDaltetra()));

        // The accessibility text is built from the new-count string plus the search term, so it
        // names the search term even when the title shows a location or a name. It is set only
        // while accessibility is enabled.
        if (preview.getNewAmount() > 0) {
            if(AccessibilityUtils.isAccessibilityEnabled(context)) {
                AccessibilityUtils.setAccessibilityText(vh.titleLabel, resources.getString(R.string.job_alarm_new_amount, preview.getNewAmount()) + preview.getDaltetra().getSearchterm(), false);
            }
            vh.newAmountTitle.setText(String.format("%s Neu",FormattingKt.formatNumber(preview.getNewAmount())));
        } else {
            // Cleared explicitly so that a recycled holder does not keep the previous row's count.
            vh.newAmountTitle.setText("");
        }
        // Example: not an apprenticeship, employment and education narrowed, working time not
        // narrowed, a period other than "Alle", and AMS-only give 2 + 1 + 1 = 4, shown as "+4
        // Filter". A total of 0 hides the label.
        vh.filterAmount.setText("+" + filterCount + " Filter");
        
        if (filterCount == 0) {
            vh.filterAmount.setVisibility(View.GONE);
        } else {
            vh.filterAmount.setVisibility(View.VISIBLE);
        }

        // Only the last item in the current list hides its divider. Both branches set visibility
        // because holders move between positions.
        if (i == getItemCount()-1){
            vh.divider.setVisibility(View.GONE);
        }
        else {
            vh.divider.setVisibility(View.VISIBLE);
        }

        // Icons are assigned on every bind. The data-source icon and its description depend on the
        // alarm.
        vh.locationIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_pin_location_black_48dp, null));
        vh.workingTimeIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_schedule_black_48dp, null));
        vh.educationIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_school_black_48dp, null));
        vh.employmentIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_description_black_48dp, null));
        vh.searchPeriodIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_event_note_black_48dp, null));
        vh.dataSourceIcon.setImageDrawable(JobUiHelper.getAlarmSourceIcon(resources, preview.getDaltetra()));
        vh.dataSourceIcon.setContentDescription(JobUiHelper.getJobSourceDescription(resources, preview.getDaltetra()));

        // AMS-only rows drop the tint so the icon shows its own colours. All other rows restore
        // the tint saved in the holder, which a recycled holder may have lost.
        if (preview.getDaltetra().isAmsJobsOnly()) {
            vh.dataSourceIcon.setImageTintList(null);
        } else {
            vh.dataSourceIcon.setImageTintList(vh.dataSourceTint);
        }
    }
}
