/*
 * Binds job offers to rows of a RecyclerView and reports row and icon clicks to a
 * JobItemActionListener. Each bind resets every view it touches, because holders are reused, and
 * then picks labels and icons from the offer's type, location, state and watched date, and from
 * the layout the adapter was built for. The content descriptions are built from text that was set
 * earlier in the same bind, so the order of steps inside onBindViewHolder matters. addJobOffers
 * and setReadJobIds change the shared data and then rebind every row.
 */
package com.telbevex.ui.job;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.JobUiHelper;
import app.tracking.ItemBinder;
import app.util.AppUtils;
import app.util.NetUtils;

import com.AMSApp.R;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.JobOfferType;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import timber.log.Timber;

/**
 * RecyclerView.Adapter for the job list. Offers options to delete or mark a
 * joboffer as favourite.
 */
public class JobListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<JobListAdapter.JobViewHolder> {

  /**
   * Callbacks get the adapter position of the clicked holder, which RecyclerView reports as -1
   * when the holder no longer has a position.
   */
  public interface JobItemActionListener {
    void onItemClick(View view, int position);

    void onFavouriteIconClick(ImageView view, int position);

    void onDeleteIconClick(ImageView view, int position);
  }

  public final List<JobOffer> jobOffers;
  public final Context context;
  public final LayoutInflater inflater;
  public final JobItemActionListener listener;
  public final Resources resources;
  public final JobListLayout layout;
  /**
   * Ids of offers the user has already opened, stored only by setReadJobIds; rows whose id is
   * missing from it get the unread marker outside the watched layout.
   */
  public List<String> readJobIds;

  /**
   * Constructs this adapter
   *
   * @param context    context to use for this adapter
   * @param jobOffers  list of jobOffers to be bound
   * @param listener   listener that handles clicks on the items and icons
   * @param layoutType the layout type of the recycler view
   */
  public JobListAdapter(final Context context,
                        final List<JobOffer> jobOffers,
                        final JobItemActionListener listener,
                        final JobListLayout layoutType) {
    // RecyclerView only accepts this before any observer is registered, so it must stay in the
    // constructor; row ids then come from getItemId.
    setHasStableIds(true);

    inflater = LayoutInflater.from(context);
    // The caller's list is kept by reference, so addJobOffers grows that same list object.
    this.jobOffers = jobOffers;
    this.context = context;
    this.listener = listener;
    resources = context.getResources();
    layout = layoutType;
  }

  @Override
  public int getItemCount() {
    return jobOffers.size();
  }

  @Override
  public long getItemId(final int position) {
    // Ids are the offer's hashCode, so an id stays stable only while that hash does not change
    // between binds.
    return jobOffers.get(position).hashCode();
  }

  @Override
  public void onBindViewHolder(@NonNull final JobViewHolder holder, final int position) {
    final JobOffer offer = jobOffers.get(position);

    holder.titleView.setText(offer.getTitle());

    // Offers of type IJ show an extra origin line with a label and the job portal name; every
    // other type hides that line.
    if (offer.getType() == JobOfferType.IJ) {
      holder.companyView.setText(String.format("%s", offer.getCompanyName()));
      holder.originView.setVisibility(View.VISIBLE);
      holder.originView.setText(String.format(
        "%s %s",
        context.getString(R.string.job_offer_company_name),
        offer.getJobportalName()
      ));

    } else {
      holder.companyView.setText(offer.getCompanyName());
      holder.originView.setVisibility(View.GONE);
    }

    // Handle job offer location
    final ChipGroup locationContainer = holder.locationContainer;
    final TextView locationView = holder.locationView;
    final LinearLayout locationLayout = holder.locationLayout;
    // Cleared first so a row without a usable location does not keep a reused holder's town in its
    // text or in the content description built below.
    locationView.setText("");

    // Set data to chip
    if (offer.getWorkingLocation() == null) {
      locationContainer.setVisibility(View.GONE);
    } else {
      // Location precedence is town, then municipality, then federal state; with none of them the
      // chip group stays visible but its inner layout is hidden.
      if (offer.getWorkingLocation().getTown() != null) {
        locationContainer.setVisibility(View.VISIBLE);
        locationView.setText(offer.getWorkingLocation().getTown());
        locationLayout.setVisibility(View.VISIBLE);

      } else if (offer.getWorkingLocation().getMunicipality() != null) {
        locationContainer.setVisibility(View.VISIBLE);
        locationView.setText(offer.getWorkingLocation().getMunicipality());
        locationLayout.setVisibility(View.VISIBLE);

      } else if (offer.getWorkingLocation().getFederalState() != null) {
        locationContainer.setVisibility(View.VISIBLE);
        locationView.setText(offer.getWorkingLocation().getFederalState());
        locationLayout.setVisibility(View.VISIBLE);

      } else {
        locationContainer.setVisibility(View.VISIBLE);
        locationLayout.setVisibility(View.GONE);
      }
    }

    holder.workingTimeView.setText(offer.getWorkingTime().getValue());
    holder.modificationTimeView.setText(NetUtils.formatModificationDate(
      resources,
      offer.getDateModification()
    ));
    // Reads the text set just above, so it must stay after the location, working time and
    // modification time are filled.
    holder.locationContainer.setContentDescription(
      String.format(
        "%s,%s , %s %s , %s %s",
        context.getString(R.string.description_location_icon),
        holder.locationView.getText().toString(),
        context.getString(R.string.description_schedule_icon),
        holder.workingTimeView.getText(),
        context.getString(R.string.description_event_icon),
        holder.modificationTimeView.getText().toString()
      )
    );

    // Marks new, updated or removed offers depending on the list layout
    final ConstraintLayout jobItemView = holder.jobItemView;
    final TextView updatedView = holder.updatedView;
    Timber.d("joboffer state : " + offer.getState());
    // Branches test ordinal values, not constants, so reordering the state enum changes which
    // label is shown. Ordinal 0 is new, 2 is updated, 3 is removed, and any other value clears the
    // label. A reused holder starts without label and opaque, not with an earlier row's look.
    updatedView.setText("");
    ItemBinder.setItemOpaque(jobItemView, true);
    if (offer.getState() != null) {
      final int stateOrdinal = offer.getState().ordinal();
      // Which labels appear depends on the layout: "new" only in the search layout, "updated" in
      // the search and watched layouts, and "removed" only in the watched layout, where the row is
      // also drawn see-through.
      if (stateOrdinal == 0) {
        if (layout == JobListLayout.DALTETRA_SEARCH_LAYOUT) {
          updatedView.setText(R.string.job_new);
          updatedView.setTextColor(context.getColor(R.color.amsRed_500));
        }

      } else if (stateOrdinal == 2) {
        if (layout == JobListLayout.DALTETRA_SEARCH_LAYOUT || layout == JobListLayout.WATCHED_JOB_LAYOUT) {
          updatedView.setText(R.string.job_updated);
          updatedView.setTextColor(context.getColor(R.color.amsRed_500));
        }

      } else if (stateOrdinal == 3) {
        if (layout == JobListLayout.WATCHED_JOB_LAYOUT) {
          updatedView.setText(R.string.job_removed);
          updatedView.setTextColor(context.getColor(R.color.black));
          ItemBinder.setItemOpaque(jobItemView, false);
        }

      } else {
        Timber.d("No action required for state!");
      }
    }

    holder.companyIconView.setImageDrawable(JobUiHelper.getOfferTypeIcon(resources, offer.getType()));
    // Set on every bind, which also drops the unread prefix that the read-marker branch below may
    // have added for an earlier row.
    holder.companyIconView.setContentDescription(
      offer.getType() != JobOfferType.IJ
      ? resources.getString(R.string.description_ams_job)
      : resources.getString(R.string.description_internet_job)
    );

    // Watched layout: the star keeps its space but is hidden, the delete icon is shown, and read
    // state is not checked, so the read marker is always hidden.
    if (layout == JobListLayout.WATCHED_JOB_LAYOUT) {
      holder.starIconView.setVisibility(View.INVISIBLE);
      holder.deleteIconView.setVisibility(View.GONE);
      holder.deleteIconView.setVisibility(View.VISIBLE);
      holder.readMarkerView.setVisibility(View.GONE);

    } else {
      final String jobOfferId = offer.getId();
      // When hasItems reports no ids, for example before setReadJobIds is called, every offer
      // counts as unread.
      final boolean isJobIdRead = AppUtils.hasItems(readJobIds) ? readJobIds.contains(jobOfferId) : false;

      if (isJobIdRead) {
        holder.readMarkerView.setVisibility(View.GONE);

      } else {
        holder.readMarkerView.setVisibility(View.VISIBLE);
        // Builds on the description set at the company icon above, so the unread text is prefixed
        // once per bind, not stacked.
        final String unreadDescriptionWithJob = String.format(
                "%s. %s",
                context.getString(R.string.description_job_unread),
                holder.companyIconView.getContentDescription()
          );
        holder.companyIconView.setContentDescription(unreadDescriptionWithJob);
      }

      holder.deleteIconView.setVisibility(View.GONE);
      // Offers without a watched date show the star so they can be added; watched ones swap it for
      // deleteFavoriteView, whose clicks go to onDeleteIconClick.
      if (offer.getWatchedDate() == null) {
        holder.deleteFavoriteView.setVisibility(View.GONE);
        holder.starIconView.setVisibility(View.VISIBLE);
        holder.starIconView.setImageDrawable(JobUiHelper.getWatchedIcon(resources, offer));

      } else {
        holder.starIconView.setVisibility(View.INVISIBLE);
        holder.deleteFavoriteView.setVisibility(View.VISIBLE);
        holder.deleteFavoriteView.setImageDrawable(JobUiHelper.getWatchedIcon(resources, offer));
      }
    }
  }

  @NonNull
  @Override
  public JobViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
    final View view = inflater.inflate(R.layout.list_item_job, parent, false);
    return new JobViewHolder(view);
  }

  /**
   * Add given list to jobOffers.
   *
   * @param jobs job offers to append
   */
  public void addJobOffers(final List<JobOffer> jobs) {
    // Rebinds every row, not only the appended range.
    jobOffers.addAll(jobs);
    notifyDataSetChanged();
  }

  /**
   * Compares ids ignoring case and returns the first match's index; when nothing matches it
   * returns 0, which is also the first row's position.
   */
  public int findPositionById(final String id) {
    for (final JobOffer o : jobOffers) {
      if (o.getId().equalsIgnoreCase(id)) {
        return jobOffers.indexOf(o);
      }
    }
    return 0;
  }

  public void setReadJobIds(final List<String> jobIdList) {
    // Stores the reference and rebinds every row so the read markers reflect the new ids.
    readJobIds = jobIdList;
    notifyDataSetChanged();
  }

  /**
   * Inner class so that onClick can reach the adapter's listener.
   */
  public class JobViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView titleView;
    public final TextView companyView;
    public final TextView originView;
    public final TextView locationView;
    public final TextView workingTimeView;
    public final TextView modificationTimeView;
    public final TextView updatedView;
    public final ImageView companyIconView;
    public final ImageView starIconView;
    public final ImageView deleteFavoriteView;
    public final ImageView deleteIconView;
    public final ConstraintLayout jobItemView;
    public final ChipGroup locationContainer;
    public final LinearLayout locationLayout;
    public final View readMarkerView;

    public JobViewHolder(@NonNull final View view) {
      super(view);
      titleView = view.findViewById(R.id.jobTitle);
      companyView = view.findViewById(R.id.company);
      originView = view.findViewById(R.id.origin);
      locationView = view.findViewById(R.id.locationTitle);
      workingTimeView = view.findViewById(R.id.workingTime);
      modificationTimeView = view.findViewById(R.id.modificationTime);
      updatedView = view.findViewById(R.id.updated);
      companyIconView = view.findViewById(R.id.companyIcon);
      starIconView = view.findViewById(R.id.starIcon);
      deleteFavoriteView = view.findViewById(R.id.deleteFavorite);
      deleteIconView = view.findViewById(R.id.deleteIcon);
      jobItemView = view.findViewById(R.id.jobItem);
      locationContainer = view.findViewById(R.id.location_container);
      locationLayout = view.findViewById(R.id.linearLayoutLocation);
      readMarkerView = view.findViewById(R.id.read_marker);

      // The row and its three icons share one handler; onClick tells them apart by view id, and
      // the row itself falls through to onItemClick.
      view.setOnClickListener(this);
      starIconView.setOnClickListener(this);
      deleteFavoriteView.setOnClickListener(this);
      deleteIconView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
      // With no listener, clicks are ignored.
      if (listener != null) {
        if (view.getId() == R.id.deleteFavorite) {
          listener.onDeleteIconClick(deleteFavoriteView, getAdapterPosition());
        } else if (view.getId() == R.id.starIcon) {
          listener.onFavouriteIconClick(starIconView, getAdapterPosition());
        } else if (view.getId() == R.id.deleteIcon) {
          listener.onDeleteIconClick(deleteIconView, getAdapterPosition());
        } else {
          listener.onItemClick(view, getAdapterPosition());
        }
      }
    }
  }
}
