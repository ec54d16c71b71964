/*
 * Fills RecyclerView rows for saved job alarms, one row per preview in the list, using the
 * list_item_job_alarm layout. onCreateViewHolder inflates a row and PreviewViewHolder looks up its
 * views once. onBindViewHolder then shows or hides the location, filter, search period and
 * new-count parts for that alarm. The static helpers decide whether a filter row appears and what
 * its label says. Clicks on the row, edit icon and delete icon all go to one
 * DaltetraPreviewListener, which gets the adapter position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.KeyValuePair;

import app.tracking.AccessibilityUtils;
import app.tracking.FormattingKt;
import app.tracking.JobUiHelper;
import app.util.AppUtils;

import java.util.List;

/**
 * Binds each DaltetraPreview to a list_item_job_alarm row. The four filter lists hold every option
 * of their kind and decide whether an alarm's selection is shown as a filter.
 */
public class DaltetraPreviewAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * The adapter holds this list by reference and does not copy it; getItemCount and
     * onBindViewHolder read it directly.
     */
    public final List<DaltetraPreview> daltetraPreviews;
    /**
     * May be null, in which case all row clicks are ignored.
     */
    public final DaltetraPreviewListener listener;
    public final Resources resources;

    /**
     * Each of these four lists is the full set of options for its filter; a selection is compared
     * against it by size and membership.
     */
    public final List<KeyValuePair> educationLevelFilters;
    public final List<KeyValuePair> employmentRelationshipFilters;
    public final List<KeyValuePair> workingTimeFilters;
    public final List<KeyValuePair> searchPeriodFilters;
    public final Context context;

    public DaltetraPreviewAdapter(Context context, List<DaltetraPreview> daltetraPreviews,
                                  DaltetraPreviewListener listener,
                                  List<KeyValuePair> educationLevelFilters,
                                  List<KeyValuePair> employmentRelationshipFilters,
                                  List<KeyValuePair> workingTimeFilters,
                                  List<KeyValuePair> searchPeriodFilters) {
        this.inflater = LayoutInflater.from(context);
        this.daltetraPreviews = daltetraPreviews;
        this.listener = listener;
        this.resources = context.getResources();
        this.context = context;
        this.educationLevelFilters = educationLevelFilters;
        this.employmentRelationshipFilters = employmentRelationshipFilters;
        this.workingTimeFilters = workingTimeFilters;
        this.searchPeriodFilters = searchPeriodFilters;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = inflater.inflate(R.layout.list_item_job_alarm, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return daltetraPreviews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        DaltetraPreview daltetraPreview = daltetraPreviews.get(position);

        viewHolder.jobTitle.setText(daltetraPreview.getDaltetra().getName());
        viewHolder.jobTitle.setContentDescription(viewHolder.jobTitle.getText().toString() + ". Überschrift" );


        // Rows are recycled, so all three location views are made visible again first; otherwise a
        // GONE set for an earlier alarm would carry over to this one.
        viewHolder.vicinityTitle.setVisibility(View.VISIBLE);
        viewHolder.locationTitle.setVisibility(View.VISIBLE);
        viewHolder.locationIcon.setVisibility(View.VISIBLE);
        // Location is shown in three ways: a location id with a vicinity shows the term and
        // radius; coordinates with both longitude and latitude show the term, or a generic
        // saved-location label, and a radius only if one is set; anything else hides all location
        // views.
        if (daltetraPreview.getDaltetra().getLocationId() != null && daltetraPreview.getDaltetra().getVicinity() != null) {
            viewHolder.locationTitle.setText(daltetraPreview.getDaltetra().getLocationterm());
            viewHolder.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, daltetraPreview.getDaltetra().getVicinity()));
        } else if (daltetraPreview.getDaltetra().getGeoCoordinates() != null && daltetraPreview.getDaltetra().getGeoCoordinates().getLongitude() != null && daltetraPreview.getDaltetra().getGeoCoordinates().getLatitude() != null) {
            if (AppUtils.hasText(daltetraPreview.getDaltetra().getLocationterm())) {
                viewHolder.locationTitle.setText(daltetraPreview.getDaltetra().getLocationterm());
            } else {
                viewHolder.locationTitle.setText(resources.getString(R.string.search_saved_geolocation_term));
            }

            if (daltetraPreview.getDaltetra().getVicinity() != null) {
                viewHolder.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, daltetraPreview.getDaltetra().getVicinity()));
            } else {
                viewHolder.vicinityTitle.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vicinityTitle.setVisibility(View.GONE);
            viewHolder.locationTitle.setVisibility(View.GONE);
            viewHolder.locationIcon.setVisibility(View.GONE);
        }

        // Same reset as for location: each container starts visible and is hidden below only if
        // this alarm has nothing to show there.
        viewHolder.employmentContainer.setVisibility(View.VISIBLE);
        viewHolder.workingTimeContainer.setVisibility(View.VISIBLE);
        viewHolder.educationContainer.setVisibility(View.VISIBLE);
        // Apprenticeship alarms reuse the employment row for the apprenticeship label and never
        // show the working time or education rows.
        if (daltetraPreview.getDaltetra().isApprenticeshipJobs()) {
            viewHolder.employmentTitle.setText(JobUiHelper.getApprenticeshipJobsLabel(resources, daltetraPreview.getDaltetra()));
            viewHolder.workingTimeContainer.setVisibility(View.GONE);
            viewHolder.educationContainer.setVisibility(View.GONE);
        } else {
            // A filter row appears only for a partial selection, so choosing none or every option
            // both hide it.
            if (hasActiveFilter(daltetraPreview.getDaltetra().getEmploymentRelationship(), employmentRelationshipFilters)) {
                viewHolder.employmentTitle.setText(describeFilter(resources, daltetraPreview.getDaltetra().getEmploymentRelationship(), employmentRelationshipFilters));
            } else {
                viewHolder.employmentContainer.setVisibility(View.GONE);
            }

            if (hasActiveFilter(daltetraPreview.getDaltetra().getWorkingTime(), workingTimeFilters)) {
                viewHolder.workingTimeTitle.setText(describeFilter(resources, daltetraPreview.getDaltetra().getWorkingTime(), workingTimeFilters));
            } else {
                viewHolder.workingTimeContainer.setVisibility(View.GONE);
            }
            if (hasActiveFilter(daltetraPreview.getDaltetra().getEducationLevel(), educationLevelFilters)) {
                viewHolder.educationTitle.setText(describeFilter(resources, daltetraPreview.getDaltetra().getEducationLevel(), educationLevelFilters));
            } else {
                viewHolder.educationContainer.setVisibility(View.GONE);
            }
        }

        viewHolder.searchPeriodContainer.setVisibility(View.VISIBLE);
        // The period label is taken from the alarm's own value, not looked up in
        // searchPeriodFilters.
        if (daltetraPreview.getDaltetra().getSearchPeriod() != null) {
            viewHolder.searchPeriodTitle.setText(daltetraPreview.getDaltetra().getSearchPeriod().getValue());
        } else {
            viewHolder.searchPeriodContainer.setVisibility(View.GONE);
        }

        viewHolder.dataSourceTitle.setText(JobUiHelper.getDataSourceLabel(resources, daltetraPreview.getDaltetra()));

        // Only a positive count shows the badge; with the count 1234, the label is
        // formatNumber(1234) followed by " Neu".
        if (daltetraPreview.getNewAmount() > 0) {
            // With accessibility on, the title's spoken text becomes the new-count string followed
            // by the search term.
            if(AccessibilityUtils.isAccessibilityEnabled(context)) {
                AccessibilityUtils.setAccessibilityText(viewHolder.jobTitle, resources.getString(R.string.job_alarm_new_amount, daltetraPreview.getNewAmount()) + daltetraPreview.getDaltetra().getSearchterm(), false);
            }
            viewHolder.newAmountTitle.setVisibility(View.VISIBLE);
            viewHolder.newAmountTitle.setText(String.format("%s Neu", FormattingKt.formatNumber(daltetraPreview.getNewAmount())));
        } else {
            viewHolder.newAmountTitle.setVisibility(View.GONE);
        }
        // Icons are set again on every bind rather than once in the holder.
        viewHolder.locationIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_pin_location_black_48dp, null));
        viewHolder.workingTimeIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_schedule_black_48dp, null));
        viewHolder.educationIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_school_black_48dp, null));
        viewHolder.employmentIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_description_black_48dp, null));
        viewHolder.searchPeriodIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_event_note_black_48dp, null));
        viewHolder.dataSourceIcon.setImageDrawable(JobUiHelper.getAlarmSourceIcon(resources, daltetraPreview.getDaltetra()));
        viewHolder.dataSourceIcon.setContentDescription(JobUiHelper.getJobSourceDescription(resources, daltetraPreview.getDaltetra()));
        // AMS-only alarms show their icon untinted; all other alarms get back the tint saved from
        // the layout, so a recycled row that lost its tint shows it again.
        if(daltetraPreview.getDaltetra().isAmsJobsOnly()){
            viewHolder.dataSourceIcon.setImageTintList(null);
        } else {
            viewHolder.dataSourceIcon.setImageTintList(viewHolder.dataSourceTint);
        }
    }

    /**
     * Caches the row's child views and handles taps on the row and on its edit and delete icons.
     */
    public class PreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView jobTitle;
        public final TextView locationTitle;
        public final ImageView locationIcon;
        public final TextView vicinityTitle;
        /**
         * Each filter container holds a child "title" and "icon", which are looked up inside that
         * container, not in the whole row.
         */
        public final View workingTimeContainer;
        public final TextView workingTimeTitle;
        public final ImageView workingTimeIcon;
        public final View educationContainer;
        public final TextView educationTitle;
        public final ImageView educationIcon;
        public final View employmentContainer;
        public final TextView employmentTitle;
        public final ImageView employmentIcon;
        public final View searchPeriodContainer;
        public final TextView searchPeriodTitle;
        public final ImageView searchPeriodIcon;
        public final TextView dataSourceTitle;
        public final ImageView dataSourceIcon;
        /**
         * Holds the icon tint from the inflated layout, so that onBindViewHolder can restore it
         * after clearing it for another alarm.
         */
        private final ColorStateList dataSourceTint;
        public final TextView newAmountTitle;

        public final RelativeLayout deleteIcon;
        public final RelativeLayout editIcon;


        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            jobTitle = itemView.findViewById(R.id.job_title_label);
            locationTitle = itemView.findViewById(R.id.location_title);
            locationIcon = itemView.findViewById(R.id.location_icon);
            vicinityTitle = itemView.findViewById(R.id.vicinity_title);
            workingTimeContainer = itemView.findViewById(R.id.working_time);
            workingTimeTitle = workingTimeContainer.findViewById(R.id.title);
            workingTimeIcon = workingTimeContainer.findViewById(R.id.icon);
            educationContainer = itemView.findViewById(R.id.education);
            educationTitle = educationContainer.findViewById(R.id.title);
            educationIcon = educationContainer.findViewById(R.id.icon);
            employmentContainer = itemView.findViewById(R.id.employment_relationship);
            employmentTitle = employmentContainer.findViewById(R.id.title);
            employmentIcon = employmentContainer.findViewById(R.id.icon);
            searchPeriodContainer = itemView.findViewById(R.id.search_period);
            searchPeriodTitle = searchPeriodContainer.findViewById(R.id.title);
            searchPeriodIcon = searchPeriodContainer.findViewById(R.id.icon);
            View dataSourceContainer = itemView.findViewById(R.id.data_source);
            dataSourceTitle = dataSourceContainer.findViewById(R.id.title);
            dataSourceIcon = dataSourceContainer.findViewById(R.id.icon);
            dataSourceTint = dataSourceIcon.getImageTintList();
            newAmountTitle = itemView.findViewById(R.id.new_amount_title);

            deleteIcon = itemView.findViewById(R.id.delete_icon);
            editIcon = itemView.findViewById(R.id.edit_icon);

            // The row and both icons share this holder as their listener; onClick tells them apart
            // by view id.
            itemView.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
            editIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                if(view.getId() == R.id.edit_icon) {
                    // getAdapterPosition is read at click time, so the position matches the
                    // current data even after items have moved; it can be RecyclerView.NO_POSITION
                    // while a layout is pending.
                    listener.onEditIconClick(editIcon, getAdapterPosition());
                } else if(view.getId() == R.id.delete_icon) {
                    listener.onDeleteIconClick(deleteIcon, getAdapterPosition());
                } else {
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

    // Label of the first known option that is selected, plus the number of further selected options.
    public static String describeFilter(Resources resources, List<KeyValuePair> selectedFilters, List<KeyValuePair> allFilters) {
        // Walks allFilters, not the selection, so the named option is the first one in allFilters
        // order. With allFilters [Full, Part, Short] and selected [Short, Part], it finds Part and
        // formats it with 1 more; a single selection returns just its label. If no selected entry
        // is in allFilters, the result is "".
        for (KeyValuePair keyValuePair : allFilters) {
            if (selectedFilters.contains(keyValuePair)) {
                if (selectedFilters.size() == 1) {
                    return keyValuePair.getValue();
                } else {
                    return resources.getString(R.string.job_alarm_filter_option_title, keyValuePair.getValue(), selectedFilters.size() - 1);
                }
            }
        }
        return "";
    }

    // True when some, but not all, of the options are selected.
    public static Boolean hasActiveFilter(List<KeyValuePair> selectedFilters, List<KeyValuePair> allFilters) {
        // Membership is not checked, only size. With 3 options, selections of 1 or 2 pass and 3
        // does not; an empty selection fails as long as AppUtils.hasItems rejects it. The result
        // is boxed and is unboxed at each if in onBindViewHolder.
        return AppUtils.hasItems(selectedFilters) && selectedFilters.size() < allFilters.size();
    }

    public interface DaltetraPreviewListener {
        void onItemClick(View view, int position);
        void onDeleteIconClick(RelativeLayout view, int position);
        void onEditIconClick(RelativeLayout view, int position);
    }
}
