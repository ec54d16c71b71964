/*
 * Binds a list of saved searches (LastSearch) into RecyclerView rows built from the
 * list_item_start_job_alarm layout. onCreateViewHolder inflates a row, and the inner ViewHolder
 * looks up its views once. onBindViewHolder then fills in the job title, location, vicinity, up to
 * three filter summary rows, the search period, the new-result text and a filter badge. The two
 * static helpers decide whether a filter row shows and what it says. Taps on a row or on its
 * delete or edit icon all reach the single ClickListener along with the adapter position. The
 * filterCount field is shared state that each bind resets and then builds up for one row.
 */
package app.alarm;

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

import com.AMSApp.R;
import com.telbevex.network.backend.model.CountryFilter;
import com.telbevex.network.backend.model.KeyValuePair;

import app.tracking.AccessibilityUtils;
import app.tracking.JobUiHelper;
import app.tracking.FormattingKt;
import app.util.AppUtils;
import history.LastSearch;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder has to cast the holder to this
 * class's ViewHolder; there is only one view type.
 */
public class SearchStartAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: getItemCount, getItem and onBindViewHolder read this list
     * directly, and binding can write into its items.
     */
    public final List<LastSearch> suggestions;
    public final LayoutInflater inflater;
    public final ClickListener listener;
    public final Resources resources;
    public final Context context;
    /**
     * These four pools are the full option lists that a saved selection is measured against;
     * onBindViewHolder pairs each selection with one of them.
     */
    public final List<KeyValuePair> countryFilters;
    public final List<KeyValuePair> regionFilters;
    public final List<KeyValuePair> cityFilters;
    public final List<KeyValuePair> jobFilters;
    /**
     * Scratch counter for one row. Because it is a field, it must be reset before each row is
     * counted, which onBindViewHolder does first.
     */
    public int filterCount = 0;

    public SearchStartAdapter(
            Context context,
            List<LastSearch> suggestions,
            ClickListener listener,
            List<KeyValuePair> countryFilters,
            List<KeyValuePair> regionFilters,
            List<KeyValuePair> cityFilters,
            List<KeyValuePair> jobFilters) {
        inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
        this.listener = listener;
        resources = context.getResources();
        this.context = context;
        this.countryFilters = countryFilters;
        this.regionFilters = regionFilters;
        this.cityFilters = cityFilters;
        this.jobFilters = jobFilters;
        filterCount = 0;
    }

    /** Returns the first pool entry that is selected, followed by the number of further selections. */
    public static String summarizeSelection(Resources resources, List<KeyValuePair> selected, List<KeyValuePair> pool) {
        // Walks the pool rather than the selection, so the entry shown is the first selected one
        // in pool order; the contains check relies on KeyValuePair.equals. Example: pool [A, B, C]
        // with selection [C, B] gives B and the count 1 in the job_alarm_filter_option_title
        // format.
        for (KeyValuePair kvp : pool) {
            if (selected.contains(kvp)) {
                if (selected.size() == 1) {
                    return kvp.getValue();
                }
                return resources.getString(R.string.job_alarm_filter_option_title,
                        kvp.getValue(), selected.size() - 1);
            }
        }
        // Reached when the pool is empty or when none of the selected entries is in the pool, even
        // if the selection itself is non-empty.
        return "";
    }

    /**
     * True only when AppUtils.hasItems accepts the selection and the selection holds fewer entries
     * than the pool, so selecting every option does not count as narrowing. Example: with a pool
     * of 4, selecting 2 gives true and selecting 4 gives false.
     */
    public static Boolean isNarrowed(List<KeyValuePair> selected, List<KeyValuePair> pool) {
        if (AppUtils.hasItems(selected) && selected.size() < pool.size()) {
            return true;
        }
        return false;
    }

    public LastSearch getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Starts this row's count from zero; without this reset, the previous row's total would
        // carry over.
        filterCount = 0;
        LastSearch lastSearch = suggestions.get(position);
        viewHolder.jobTitle.setText(lastSearch.getJobTitle());
        // Holders are recycled, so views that an earlier bind hid must be made visible again
        // before the branches below hide whatever this item lacks.
        viewHolder.locationTitle.setVisibility(View.VISIBLE);
        viewHolder.vicinityTitle.setVisibility(View.VISIBLE);
        viewHolder.locationIcon.setVisibility(View.VISIBLE);
        // For a DE country filter the item itself is rewritten: its location term becomes the DE
        // string and its vicinity becomes 0. Under the isNullOrZero checks below, that means no
        // vicinity text is shown. The change stays in the suggestions list.
        if (lastSearch.getCountryFilter() == CountryFilter.DE) {
            lastSearch.setLocationTerm(resources.getString(R.string.search_suggestion_location_term_de));
            lastSearch.setVicinity(0);
        }
        // The branches are tried in order and the first match wins. A location with a vicinity and
        // a job title shows all three; a location and job title without a vicinity hide the
        // vicinity text.
        if (lastSearch.getLocation() != null && !AppUtils.isNullOrZero(lastSearch.getVicinity()) && AppUtils.hasText(lastSearch.getJobTitle())) {
            viewHolder.locationTitle.setText(lastSearch.getLocation());
            viewHolder.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, lastSearch.getVicinity()));
        } else if (lastSearch.getLocation() != null && AppUtils.isNullOrZero(lastSearch.getVicinity()) && AppUtils.hasText(lastSearch.getJobTitle())) {
            viewHolder.locationTitle.setText(lastSearch.getLocation());
            viewHolder.vicinityTitle.setVisibility(View.GONE);
        } else if (lastSearch.getLocation() != null && !AppUtils.isNullOrZero(lastSearch.getVicinity()) && AppUtils.isNullOrEmptyString(lastSearch.getJobTitle())) {
            // With no job title, the location moves into the job title slot and its own label is
            // hidden.
            viewHolder.locationTitle.setVisibility(View.GONE);
            viewHolder.jobTitle.setText(lastSearch.getLocation());
            viewHolder.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, lastSearch.getVicinity()));
        } else if (lastSearch.getLocation() != null && AppUtils.isNullOrZero(lastSearch.getVicinity()) && lastSearch.getLocationKey() == null && AppUtils.isNullOrEmptyString(lastSearch.getJobTitle())) {
            // Reached only when there is also no location key; a non-null key with otherwise the
            // same data falls through to the geolocation test.
            viewHolder.locationTitle.setVisibility(View.GONE);
            viewHolder.vicinityTitle.setVisibility(View.GONE);
            viewHolder.jobTitle.setText(lastSearch.getLocation());
        } else if (lastSearch.getGeoLocation() != null && lastSearch.getGeoLocation().getLongitude() != null
                && lastSearch.getGeoLocation().getLatitude() != null) {
            // A coordinate-only search with no location text is labelled with the
            // saved-geolocation string.
            if (AppUtils.hasText(lastSearch.getLocation())) {
                viewHolder.locationTitle.setText(lastSearch.getLocation());
            } else {
                viewHolder.locationTitle.setText(resources.getString(R.string.search_saved_geolocation_term));
            }
            if (!AppUtils.isNullOrZero(lastSearch.getVicinity())) {
                viewHolder.vicinityTitle.setText(resources.getString(R.string.job_alarm_vicinity, lastSearch.getVicinity()));
            } else {
                viewHolder.vicinityTitle.setVisibility(View.GONE);
            }
        } else {
            // When nothing usable for location is present, the location icon is hidden too,
            // leaving only the job title.
            viewHolder.vicinityTitle.setVisibility(View.GONE);
            viewHolder.locationTitle.setVisibility(View.GONE);
            viewHolder.locationIcon.setVisibility(View.GONE);
        }

        // Overrides the branches above: a search with a job title but empty location text never
        // shows location or vicinity, even when the geolocation branch set them.
        if (AppUtils.isNullOrEmptyString(lastSearch.getLocation()) && AppUtils.hasText(lastSearch.getJobTitle())) {
            viewHolder.vicinityTitle.setVisibility(View.GONE);
            viewHolder.locationTitle.setVisibility(View.GONE);
        }

        // Apprenticeship searches hide the working time and education rows and count one filter in
        // place of the three summary checks.
        if (lastSearch.isApprenticeshipSearch()) {
            viewHolder.workingTimeRow.setVisibility(View.GONE);
            viewHolder.educationRow.setVisibility(View.GONE);
            filterCount++;
        } else {
            // Each summary row pairs a selection with one pool: employment relationships with
            // regionFilters, working times with cityFilters, and educations with countryFilters. A
            // row shows, and adds to the count, only when isNarrowed holds.
            if (isNarrowed(lastSearch.getEmploymentRelationships(), regionFilters)) {
                String cityTitle = summarizeSelection(resources, lastSearch.getEmploymentRelationships(), regionFilters);
                viewHolder.employmentTitle.setText(cityTitle);
                viewHolder.employmentRow.setVisibility(View.VISIBLE);
                filterCount++;
            } else {
                viewHolder.employmentRow.setVisibility(View.GONE);
            }
            if (isNarrowed(lastSearch.getWorkingTimes(), cityFilters)) {
                String cityTitle = summarizeSelection(resources, lastSearch.getWorkingTimes(), cityFilters);
                viewHolder.workingTimeTitle.setText(cityTitle);
                viewHolder.workingTimeRow.setVisibility(View.VISIBLE);
                filterCount++;
            } else {
                viewHolder.workingTimeRow.setVisibility(View.GONE);
            }
            if (isNarrowed(lastSearch.getEducations(), countryFilters)) {
                String workingTimeTitle = summarizeSelection(resources, lastSearch.getEducations(), countryFilters);
                viewHolder.educationTitle.setText(workingTimeTitle);
                viewHolder.educationRow.setVisibility(View.VISIBLE);
                filterCount++;
            } else {
                viewHolder.educationRow.setVisibility(View.GONE);
            }
        }

        // Any non-null period shows its row, including one whose label would not add to the count
        // below.
        if (lastSearch.getSearchPeriod() != null) {
            viewHolder.searchPeriodTitle.setText(lastSearch.getSearchPeriod().getValue());
            viewHolder.searchPeriodRow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.searchPeriodRow.setVisibility(View.GONE);
        }

        // This counts from the label as displayed. A set period whose text is other than "Alle"
        // adds one filter.
        if (lastSearch.getSearchPeriod() != null && !viewHolder.searchPeriodTitle.getText().toString().equals("Alle")) {
            filterCount++;
        }

        if (lastSearch.hasDataSourceFilter()) {
            filterCount++;
        }

        // Any count of 0 or more other than 1 uses the "%s Ergebnisse" pattern with formatNumber,
        // exactly 1 uses JobUiHelper's text, and a negative count matches neither branch.
        if (lastSearch.getNewResultCount() >= 0 && lastSearch.getNewResultCount() != 1) {
            // When accessibility is enabled, the job title's spoken text is the amount text
            // followed by the job title.
            if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                AccessibilityUtils.setAccessibilityText(viewHolder.jobTitle, JobUiHelper.getLastSearchAmountText(resources, lastSearch) + lastSearch.getJobTitle(), false);
            }
            viewHolder.newAmountTitle.setText(String.format("%s Ergebnisse", FormattingKt.formatNumber(lastSearch.getNewResultCount())));
            viewHolder.newAmountTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Job_Last_Search_Amount_Text);
        } else if (lastSearch.getNewResultCount() == 1) {
            if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                AccessibilityUtils.setAccessibilityText(viewHolder.jobTitle, JobUiHelper.getLastSearchAmountText(resources, lastSearch) + lastSearch.getJobTitle(), false);
            }
            viewHolder.newAmountTitle.setText(JobUiHelper.getLastSearchAmountText(resources, lastSearch));
            viewHolder.newAmountTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Job_Last_Search_Amount_Text);
        }

        // Example: an apprenticeship search that also has a data source filter shows "+2 Filter";
        // a total of 0 hides the badge.
        viewHolder.filterAmount.setText("+"+ filterCount + " Filter");
        if (filterCount == 0) {
            viewHolder.filterAmount.setVisibility(View.GONE);
        } else {
            viewHolder.filterAmount.setVisibility(View.VISIBLE);
        }

        // The last row gets no divider beneath it.
        if (position == getItemCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // A data source filter clears the icon tint; otherwise the tint taken from the layout in
        // the ViewHolder is put back, which a recycled holder needs after an earlier clear.
        if (lastSearch.hasDataSourceFilter()) {
            viewHolder.sourceIcon.setImageTintList(null);
        } else {
            viewHolder.sourceIcon.setImageTintList(viewHolder.sourceIconTint);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        filterCount = 0;
        View view;
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that layout params resolve.
        view = inflater.inflate(R.layout.list_item_start_job_alarm, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up all row views once per holder and routes taps to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView jobTitle;
        public final TextView locationTitle;
        public final TextView vicinityTitle;
        public final TextView filterAmount;
        public final View workingTimeRow;
        public final TextView workingTimeTitle;
        public final View educationRow;
        public final TextView educationTitle;
        public final View employmentRow;
        public final TextView employmentTitle;
        public final View searchPeriodRow;
        public final TextView searchPeriodTitle;
        public final TextView newAmountTitle;
        public final View divider;
        public final ImageView sourceIcon;
        public final ImageView locationIcon;
        /**
         * The tint the layout gives the source icon, kept so onBindViewHolder can restore it after
         * clearing it.
         */
        private final ColorStateList sourceIconTint;


        public ViewHolder(View view) {
            super(view);
            jobTitle = view.findViewById(R.id.job_title_label);
            locationTitle = view.findViewById(R.id.location_title);
            locationIcon = view.findViewById(R.id.location_icon);
            vicinityTitle = view.findViewById(R.id.vicinity_title);
            filterAmount = view.findViewById(R.id.filter_amount);
            workingTimeRow = view.findViewById(R.id.working_time);
            ImageView workingTimeIcon;
            // Each filter row is an included layout that reuses the ids title and icon, so lookups
            // are scoped to the row view rather than the whole item.
            workingTimeTitle = workingTimeRow.findViewById(R.id.title);
            workingTimeIcon = workingTimeRow.findViewById(R.id.icon);
            educationRow = view.findViewById(R.id.education);
            educationTitle = educationRow.findViewById(R.id.title);
            ImageView educationIcon = educationRow.findViewById(R.id.icon);
            employmentRow = view.findViewById(R.id.employment_relationship);
            employmentTitle = employmentRow.findViewById(R.id.title);
            ImageView employmentIcon = employmentRow.findViewById(R.id.icon);
            searchPeriodRow = view.findViewById(R.id.search_period);
            searchPeriodTitle = searchPeriodRow.findViewById(R.id.title);
            ImageView searchPeriodIcon = searchPeriodRow.findViewById(R.id.icon);
            View dataSourceRow = view.findViewById(R.id.data_source);
            TextView sourceTitle = dataSourceRow.findViewById(R.id.title);
            sourceIcon = dataSourceRow.findViewById(R.id.icon);
            sourceIconTint = sourceIcon.getImageTintList();
            newAmountTitle = view.findViewById(R.id.new_amount_title);
            RelativeLayout deleteIcon = view.findViewById(R.id.delete_icon);
            RelativeLayout editIcon = view.findViewById(R.id.edit_icon);
            divider = view.findViewById(R.id.divider);
            // The whole row and the delete and edit containers share this handler; the listener
            // tells them apart by the view passed in.
            view.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
            editIcon.setOnClickListener(this);
        }

        /**
         * The position may be RecyclerView.NO_POSITION and is passed on as is.
         */
        @Override
        public void onClick(View v) {
            // Read at tap time; a null listener makes taps do nothing.
            ClickListener listener = SearchStartAdapter.this.listener;
            if (listener != null) {
                int position = getAdapterPosition();
                listener.onItemClick(v, position);
            }
        }
    }

    /**
     * Told of a tap on a row or on one of its icons.
     */
    public interface ClickListener {
        /**
         * v is the tapped view: the row itself or the delete or edit container.
         */
        void onItemClick(View v, int position);
    }
}
