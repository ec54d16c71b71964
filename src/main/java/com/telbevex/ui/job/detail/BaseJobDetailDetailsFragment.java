/*
 * Shows the full details of one job offer and a paged list of similar offers below it, using a
 * JobOffersViewModel shared with the parent fragment or, when there is none, with the activity.
 * onViewCreated obtains that view model, sets up the list, then subscribes to its details,
 * similar-offers and read-ids streams. Each stream does its work on the IO scheduler and delivers
 * on the main thread, where fillView, showSimilarJobOffers and setReadJobIds update the bound
 * layout. Subclasses draw the map through setupMap and fillMapLink. List rows call back through
 * JobItemActionListener to open another offer, watch it or stop watching it.
 */
package com.telbevex.ui.job.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.JobOfferType;
import com.telbevex.network.backend.model.PageableJoboffers;
import com.telbevex.network.backend.model.Person;
import com.telbevex.network.backend.model.SortCriteria;
import com.telbevex.network.backend.model.WorkingLocation;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.BaseFragment;
import com.telbevex.ui.job.JobListAdapter;
import com.telbevex.ui.job.JobListLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.stream.Collectors;

import common.AppConstants;
import app.navigation.AppViewModelFactory;
import app.databinding.DetailPageBinding;
import app.ui.binding.FragmentBinding;
import app.tracking.AccessibilityUtils;
import app.tracking.DialogUtils;
import app.tracking.ItemBinder;
import app.tracking.JobUiHelper;
import app.tracking.PairLabelFormatter;
import app.tracking.PairValueExtractor;
import app.tracking.FormattingKt;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;
import timber.log.Timber;
import app.util.AppUtils;
import app.util.NetUtils;
import app.joboffers.JobOffersViewModel;

/**
 * Abstract so that subclasses decide how the working location is shown on a map; the rest of the
 * detail page is filled here.
 */
public abstract class BaseJobDetailDetailsFragment extends BaseFragment implements JobListAdapter.JobItemActionListener {

    /**
     * Looked up in onViewCreated from the parent's or the activity's store, so it holds the same
     * state as other fragments using that store; every subscription and list callback below reads
     * it.
     */
    private JobOffersViewModel viewModel;
    /**
     * Written by both link click handlers; each handler resets it to null before parsing, so a URL
     * that fails to parse never leaves the previous click's value to be tracked.
     */
    private URL companyUrl;

    /**
     * Called from fillView only when the working location has at least one GPS coordinate, with
     * the first coordinate's latitude and longitude.
     */
    public abstract void setupMap(double latitude, double longitude, WorkingLocation workingLocation);

    /**
     * Called from fillView whenever the offer has a working location, whether or not it has
     * coordinates.
     */
    public abstract void fillMapLink(WorkingLocation workingLocation);

    /**
     * Created in setupRecyclerView with an empty list; similar offers are appended to it, and its
     * jobOffers list is indexed by the row position passed to the click callbacks.
     */
    private JobListAdapter adapter;

    /**
     * Public so subclasses can reach the map and link views; it is null between onDestroyView and
     * the next onCreateView, so code running after the view is gone must not touch it.
     */
    public DetailPageBinding viewDataBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates without attaching to the container (attachToRoot false), since the fragment
        // framework adds the returned root itself.
        this.viewDataBinding = (DetailPageBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_job_detail_details, container, false, null);

        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Repeats ViewModelProvider's lookup by hand: the same default key, reuse of a matching
        // instance, and replacement otherwise.
        final ViewModelProvider.Factory factory = AppViewModelFactory.getInstance(this.requireActivity().getApplication());
        // The view model is shared with the parent fragment, or with the activity when there is none
        final ViewModelStore viewModelStore;
        if (this.getParentFragment() == null) {
            Timber.d("Parent was null", new Object[0]);
            viewModelStore = this.requireActivity().getViewModelStore();
        } else {
            Timber.d("Parent was not null", new Object[0]);
            viewModelStore = this.getParentFragment().getViewModelStore();
        }

        // A local or anonymous class has no canonical name, so no key could be built for it.
        final String canonicalName = JobOffersViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key format ViewModelProvider uses for get(Class) without an explicit key, so a
        // model created through a provider elsewhere on this store is found here, and the other
        // way round.
        final String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.get(key);
        // An existing model of the right type is reused, and a requery-aware factory is told so it
        // can refresh it.
        if (JobOffersViewModel.class.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            // With no model, or one of another type, under the key, a new one is created and
            // stored, and the replaced model is cleared so it releases its resources.
            model = factory.create(JobOffersViewModel.class);
            final ViewModel oldModel = viewModelStore.get(key);
            viewModelStore.put(key, model);
            if (oldModel != null) {
                oldModel.clear$lifecycle_viewmodel();
            }
        }
        this.viewModel = (JobOffersViewModel) model;

        // Order matters: the adapter must exist before showSimilarJobOffers or setReadJobIds can
        // run on emissions from the subscriptions made next.
        this.setupRecyclerView();
        this.jobOfferDetailsResult();
        this.similarJoboffersResults();
        this.setupReadJobIds();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment,
        // which can outlive its view, for example on the back stack.
        this.viewDataBinding = null;
    }

    private void setupReadJobIds() {
        // Each emission replaces the adapter's read ids; errors only reach onReadIdsError, which
        // logs them.
        this.compositeDisposable.add(this.viewModel.sharedDataRepository.getReadJobOfferIds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::setReadJobIds, BaseJobDetailDetailsFragment::onReadIdsError, Functions.EMPTY_ACTION));
    }

    private void setupRecyclerView() {
        final var jobRecyclerView = this.viewDataBinding.recyclerView;
        jobRecyclerView.setHasFixedSize(true);
        jobRecyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.adapter = new JobListAdapter(this.requireContext(), new ArrayList<>(), this,
                JobListLayout.SEARCH_RESULT_LAYOUT);
        jobRecyclerView.setAdapter(this.adapter);
        // Loads the next page of similar offers once the user stops scrolling at the bottom of the
        // list.
        jobRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int newState) {
                // canScrollVertically(1) is false only when no more content lies below, and
                // requiring the idle state fires one request per stop rather than one per scroll
                // step.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Timber.d("Reached end of recycler view, request next page if " +
                            "there are additional pages", new Object[0]);
                    // Once pages beyond the first have been fetched, loading stops when the next
                    // page would start at or past the view model's pageSize count. With a page
                    // size constant of 20 and pageSize 45: at page 1, (1+1)*20 = 40 < 45, so page
                    // 2 is requested; at page 2, (2+1)*20 = 60 >= 45, so nothing more loads. From
                    // page 0 the check is skipped and page 1 is requested.
                    if (viewModel.currentPage != 0) {
                        final int pageSize = AppConstants.MAX_CRITERIA_PAGE_SIZE;
                        if ((viewModel.currentPage + 1) * pageSize >= viewModel.pageSize) {
                            return;
                        }
                    }
                    final var model = viewModel;
                    // The counter is advanced before the request is built, so the request asks for
                    // the new value; from currentPage 0 it fetches page 1 and leaves currentPage
                    // at 1.
                    final int page = ++model.currentPage;
                    // Uses the view model's current similar-jobs filter, sorted newest first, and
                    // is held by the view model's own disposable rather than this fragment's.
                    // addSimilarJobs receives each page, onNextPageError and onNextPageFailed both
                    // see a failure, and onNextPageSubscribe runs when the request completes,
                    // fails or is disposed.
                    model.compositeDisposable.add(model.networkService.backendService
                            .getSimilarJoboffers(model.similarJobsFilter, SortCriteria.ACTUALITY_DESC, page,
                                    AppConstants.MAX_CRITERIA_PAGE_SIZE)
                            .doOnError(model::onNextPageError).doFinally(model::onNextPageSubscribe)
                            .doOnNext(model::onNextPageReceived)
                            .subscribe(model::addSimilarJobs, model::onNextPageFailed, Functions.EMPTY_ACTION));
                }
            }
        });
    }

    /**
     * Logs failures of the similar-offers stream; used by doOnError in similarJoboffersResults,
     * which observes the error without handling it.
     */
    public static void onSimilarJobsError(final Throwable t) {
        Timber.e(t, "Could not get similar joboffers result, error handling in job fragment", new Object[0]);
    }

    private void similarJoboffersResults() {
        // Each emission of the view model's pageable state is appended to the list on the main
        // thread by showSimilarJobOffers.
        this.compositeDisposable.add(this.viewModel.pageableState
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(BaseJobDetailDetailsFragment::onSimilarJobsError)
                .subscribe(this::showSimilarJobOffers, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    public static void onReadIdsError(final Throwable t) {
        Timber.e(t, "Couldn't get list of read job ids", new Object[0]);
    }

    /**
     * Replaces the whole id list and redraws every row, since any row's read marker may have
     * changed.
     */
    private void setReadJobIds(final ArrayList<String> ids) {
        this.adapter.readJobIds = ids;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so each page emitted by the view model adds to the rows
     * already shown. The section stays hidden while the adapter holds no rows; once it holds any,
     * the loading flag is set to false and the section is shown.
     */
    private void showSimilarJobOffers(final PageableJoboffers offers) {
        Timber.d("Similar jobs length: %s", new Object[]{offers.getTotalResults()});
        this.adapter.addJobOffers(offers.getElements());
        if (this.adapter.getItemCount() == 0) {
            this.viewDataBinding.containerSixth.setVisibility(View.GONE);
        } else {
            this.viewModel.isLoadingState.onNext(Boolean.FALSE);
            this.viewDataBinding.containerSixth.setVisibility(View.VISIBLE);
        }
    }

    private void jobOfferDetailsResult() {
        // Every emission of the view model's job details state refills the whole page through
        // onJobOfferDetailsReceived.
        this.compositeDisposable.add(this.viewModel.jobDetailsState
                .subscribeOn(Schedulers.io())
                .doOnError(BaseJobDetailDetailsFragment::onLoadError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJobOfferDetailsReceived, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    public static void onLoadError(final Throwable t) {
        Timber.e(t, "Could not get Joboffer Details, error handling " +
                "in job fragment", new Object[0]);
    }

    /**
     * Declared as throwing Throwable so it can serve as the Rx consumer for the details stream.
     */
    private void onJobOfferDetailsReceived(final JobOfferDetails jobOffer) throws Throwable {
        Timber.d("subscribe of jobofferDetailsDetailsFragment", new Object[0]);
        this.fillView(jobOffer);
    }

    @SuppressLint("SetTextI18n")
    private void fillView(final JobOfferDetails jobOffer) {
        Timber.d("Fill view of JobofferDetails", new Object[0]);
        final var resources = this.getResources();

        this.viewDataBinding.iconSecondary.setImageDrawable(JobUiHelper.getOfferTypeIcon(resources, jobOffer.getType()));
        // Only IJ offers get the internet-job description; every other type gets the AMS one.
        this.viewDataBinding.iconSecondary.setContentDescription(jobOffer.getType() != JobOfferType.IJ ? resources.getString(R.string.description_ams_job) : resources.getString(R.string.description_internet_job));

        this.viewDataBinding.labelThird.setText(jobOffer.getTitle());
        final String description;
        // For IJ offers labelSecond shows the company-name label followed by the portal name,
        // includeSeventh's root is hidden and containerBottom is shown.
        if (jobOffer.getType() == JobOfferType.IJ) {
            this.viewDataBinding.titlePrimary.setText(jobOffer.getCompanyName());
            this.viewDataBinding.labelSecond.setText(String.format("%s %s", this.getString(R.string.job_offer_company_name), jobOffer.getJobportalName()));

            this.viewDataBinding.includeSeventh.root.setVisibility(View.GONE);

            this.viewDataBinding.containerBottom.setVisibility(View.VISIBLE);
            this.viewDataBinding.containerSeventh.setVisibility(View.GONE);

            if (!AppUtils.hasText(jobOffer.getDescription())
                    || jobOffer.getType() != JobOfferType.AMS) {

                if (jobOffer.getType() == JobOfferType.IJ) {
                    // For IJ offers labelFirst gets the description label followed by the portal
                    // name.
                    description = this.getString(R.string.detail_description) + " " + jobOffer.getJobportalName();
                    this.viewDataBinding.labelFirst.setText(description);
                } else {
                    this.viewDataBinding.labelFirst.setVisibility(View.GONE);
                    this.viewDataBinding.labelTop.setVisibility(View.VISIBLE);
                }
            } else {
                this.viewDataBinding.labelFirst.setVisibility(View.VISIBLE);
                this.viewDataBinding.labelTop.setVisibility(View.GONE);
                this.viewDataBinding.labelFirst.setText(jobOffer.getDescription());
            }
        } else if ((jobOffer.getType() == JobOfferType.AMS
                || jobOffer.getType() == JobOfferType.BA)
                && jobOffer.getPreselection()) {

            // For AMS or BA offers with preselection, the offer's own description goes into
            // labelFirst when it has text; otherwise labelTop is shown in its place.
            if (AppUtils.hasText(jobOffer.getDescription())) {
                this.viewDataBinding.labelFirst.setVisibility(View.VISIBLE);
                this.viewDataBinding.labelFirst.setText(jobOffer.getDescription());
                this.viewDataBinding.labelTop.setVisibility(View.GONE);
            } else {
                this.viewDataBinding.labelFirst.setVisibility(View.GONE);
                this.viewDataBinding.labelTop.setVisibility(View.VISIBLE);
            }

            this.viewDataBinding.containerSeventh.setVisibility(View.VISIBLE);

            this.viewDataBinding.titlePrimary.setText(jobOffer.getCompanyName());
            this.viewDataBinding.labelSecond.setVisibility(View.GONE);

            // Tapping iconPrimary opens a popup explaining the preselection badge; both OK and
            // cancel dismiss the popup window.
            this.viewDataBinding.iconPrimary.setOnClickListener(v -> {
                final var dialog = new FragmentBinding(this.requireContext());
                dialog.show();
                // Integer division runs first: a 1080 px wide screen gives 1080 / 100 = 10, then
                // 10 * 70 = 700 px.
                final var width = (this.requireContext().getResources().getDisplayMetrics().widthPixels / 100) * 70;
                dialog.getPopupWindow().setWidth(width);
                dialog.setTitle(this.getString(R.string.dialog_badge_information_title));
                dialog.getBinding().titleText.setText(this.getString(R.string.dialog_badge_information_text));
                dialog.setPositiveText(this.getString(R.string.dialog_ok));
                dialog.setPositiveListener(v2 -> dialog.getPopupWindow().dismiss());
                dialog.setCancelListener(v2 -> dialog.getPopupWindow().dismiss());
            });
        } else {
            // Every other offer shows only the company name, with labelSecond, containerBottom and
            // containerSeventh hidden.
            this.viewDataBinding.titlePrimary.setText(jobOffer.getCompanyName());

            this.viewDataBinding.labelSecond.setVisibility(View.GONE);

            this.viewDataBinding.containerBottom.setVisibility(View.GONE);
            this.viewDataBinding.containerSeventh.setVisibility(View.GONE);
        }


        // Only null is tested here, so an empty string still counts as a link.
        final var hasUrlToJoboffer = jobOffer.getUrlToJoboffer() != null;
        final var hasUrlCompany = jobOffer.getUrlCompany() != null;

        // The link section appears for an IJ offer with a job URL or for any offer with a company
        // URL. Inside it, the job-site row is bound only for IJ offers and hidden otherwise, and
        // the company-site row is bound in both cases.
        if ((jobOffer.getType() == JobOfferType.IJ && hasUrlToJoboffer)
                || hasUrlCompany) {
            if (jobOffer.getType() == JobOfferType.IJ) {
                ItemBinder.bindButtonRow(this.viewDataBinding.includeFourteenth,
                        jobOffer.getUrlToJoboffer(), R.string.detail_jobsite,
                        true, (v) -> {
                            // The tracker comes from the hosting activity, so the cast needs this
                            // fragment to sit inside a BaseFlavorActivity.
                            final var tracker = ((BaseFlavorActivity) this.requireActivity()).getTracker();
                            this.companyUrl = null;
                            try {
                                this.companyUrl = new URL(jobOffer.getUrlToJoboffer());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            if (this.companyUrl != null) {
                                // Custom dimension 1 carries the portal name with the outlink
                                // event; a URL that fails to parse is logged and not tracked, but
                                // the browser is still opened.
                                final TrackHelper dimension = TrackHelper.track().dimension(1, jobOffer.getJobportalName());
                                dimension.outlink(this.companyUrl).with(tracker);
                            }

                            // Built from the raw string after ensureHttpPrefix, whether or not
                            // java.net.URL accepted it.
                            this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(FormattingKt.ensureHttpPrefix(jobOffer.getUrlToJoboffer()))));
                        });
            } else {
                this.viewDataBinding.includeFourteenth.root.setVisibility(View.GONE);
            }

            ItemBinder.bindButtonRow(this.viewDataBinding.includeFourth,
                    jobOffer.getUrlCompany(), R.string.detail_companysite,
                    true, (v) -> {
                        final var tracker = ((BaseFlavorActivity) this.requireActivity()).getTracker();
                        this.companyUrl = null;
                        try {
                            this.companyUrl = new URL(jobOffer.getUrlCompany());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        if (this.companyUrl != null) {
                            // Same flow as the job-site link, but dimension 2 carries the company
                            // name.
                            final TrackHelper dimension = TrackHelper.track().dimension(2, jobOffer.getCompanyName());
                            dimension.outlink(this.companyUrl).with(tracker);
                        }

                        this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(FormattingKt.ensureHttpPrefix(jobOffer.getUrlCompany()))));
                    });

            this.viewDataBinding.containerThird.setVisibility(View.VISIBLE);
        } else {
            this.viewDataBinding.containerThird.setVisibility(View.GONE);
        }

        AccessibilityUtils.setHeadingAccessibility(this.viewDataBinding.labelFourth);

        // Formatted by NetUtils from the offer's modification date.
        this.viewDataBinding.labelBottom.setText(NetUtils.formatModificationDate(
                this.getResources(), jobOffer.getDateModification()));

        // The employment relationship and working time are dereferenced without a null check, so
        // the offer must carry both. Occupations are joined by ", ", and education levels are
        // mapped through PairValueExtractor and joined by ", ", with null passed when the list is
        // absent.
        ItemBinder.bindRow(this.viewDataBinding.includeNinth, jobOffer.getEmploymentRelationship().getValue(), true, R.drawable.ic_description_black_48dp, R.string.detail_working_relation, true, null, null);
        ItemBinder.bindRow(this.viewDataBinding.includeSeventeenth, FormattingKt.joinWithSeparator(jobOffer.getOccupations(), ", ", "", ""), true, R.drawable.ic_group_48dp, R.string.detail_occupations, true, null, null);
        ItemBinder.bindRow(this.viewDataBinding.includeTwentySecond, jobOffer.getWorkingTime().getValue(), true, R.drawable.ic_schedule_black_48dp, R.string.detail_working_time, true, null, null);
        ItemBinder.bindRow(this.viewDataBinding.includeSeventh, jobOffer.getEducationLevel() != null ? jobOffer.getEducationLevel().stream().map(PairValueExtractor.INSTANCE).collect(Collectors.joining(", ", "", "")) : null, true, R.drawable.ic_school_black_48dp, R.string.detail_education_levels, true, null, null);

        // Hidden as a whole when the offer has no requirements. Otherwise competences are joined
        // with ",\n", educations are formatted by PairLabelFormatter and joined with ", \n", and
        // the two flags become text through getYesNoText.
        if (jobOffer.getJobRequirements() == null) {
            this.viewDataBinding.containerFifth.setVisibility(View.GONE);
        } else {
            final var jobRequirements = jobOffer.getJobRequirements();
            this.viewDataBinding.containerFifth.setVisibility(View.VISIBLE);
            ItemBinder.bindRow(this.viewDataBinding.includeFifth, FormattingKt.joinWithSeparator(jobRequirements.getCompetences(), ",\n", "", ""), false, null, R.string.detail_competences, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeEighth, jobRequirements.getEducations() != null ? jobRequirements.getEducations().stream().map(PairLabelFormatter.INSTANCE).collect(Collectors.joining(", \n")) : null, false, null, R.string.detail_educations, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeTwentyFirst, jobRequirements.getWorkExperience(), false, null, R.string.detail_work_experience, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeTwelfth, FormattingKt.getYesNoText(this.requireContext(), jobRequirements.isInternationalExperience()), false, null, R.string.detail_international_experience, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeTwentieth, FormattingKt.getYesNoText(this.requireContext(), jobRequirements.isTravelWillingness()), false, null, R.string.detail_travel_willingness, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeSixth, jobRequirements.getDriverLicenses(), false, null, R.string.detail_driver_licenses, true, null, null);
        }
        // Hidden when there is no general information; the numeric ADG id is turned into a string
        // only when present, and null is passed otherwise.
        if (jobOffer.getGeneralInformation() == null) {
            this.viewDataBinding.containerSecond.setVisibility(View.GONE);
        } else {
            final var generalInformation = jobOffer.getGeneralInformation();
            this.viewDataBinding.containerSecond.setVisibility(View.VISIBLE);

            AccessibilityUtils.setHeadingAccessibility(this.viewDataBinding.labelFifth);

            ItemBinder.bindRow(this.viewDataBinding.includeNineteenth, generalInformation.getStartWorking(), false, null, R.string.detail_start_working, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeEighteenth, generalInformation.getPaymentInfo(), false, null, R.string.detail_payment_info, true, null, null);
            ItemBinder.bindRow(this.viewDataBinding.includeEleventh, generalInformation.getFringeBenefits(), false, null, R.string.detail_fringe_benefits, true, null, null);

            ItemBinder.bindRow(this.viewDataBinding.includeThird, generalInformation.getAdgId() != null ? String.valueOf(generalInformation.getAdgId()) : null, false, null, R.string.detail_adg_id, true, null, null);

            ItemBinder.bindRow(this.viewDataBinding.includeFirst, generalInformation.getAccessibility(), false, null, R.string.detail_accessibility, true, null, null);
        }

        if (jobOffer.getWorkingLocation() == null) {
            this.viewDataBinding.containerFourth.setVisibility(View.GONE);
        } else {
            final var workingLocation = jobOffer.getWorkingLocation();
            this.viewDataBinding.containerFourth.setVisibility(View.VISIBLE);
            // The map view is shown only when there are GPS coordinates, and only the first
            // coordinate is used.
            if (AppUtils.isNullOrEmptyList(workingLocation.getGpsCoordinates())) {
                this.viewDataBinding.map.setVisibility(View.GONE);
            } else {
                final var coordinates = workingLocation.getGpsCoordinates().get(0);
                this.setupMap(coordinates.getLatitude(), coordinates.getLongitude(), workingLocation);
                this.viewDataBinding.map.setVisibility(View.VISIBLE);
            }

            this.fillMapLink(workingLocation);
        }

        // Hidden when the offer has no contact person.
        if (jobOffer.getContactPerson() == null) {
            this.viewDataBinding.containerFirst.setVisibility(View.GONE);
        } else {
            final var person = jobOffer.getContactPerson();
            this.viewDataBinding.containerFirst.setVisibility(View.VISIBLE);
            // Joins salutation, title, first and last name, skipping nulls, with a space after
            // each of the first three. Salutation "Ms", no title, first "Ana", last "Lee" gives
            // "Ms Ana Lee"; with no last name the result ends with a space after "Ana".
            final var contactName = new StringBuilder();
            if (person.getSalutation() != null) {
                contactName.append(person.getSalutation());
                contactName.append(' ');
            }
            if (person.getTitle() != null) {
                contactName.append(person.getTitle());
                contactName.append(' ');
            }
            if (person.getFirstName() != null) {
                contactName.append(person.getFirstName());
                contactName.append(' ');
            }
            if (person.getLastName() != null) {
                contactName.append(person.getLastName());
            }
            this.viewDataBinding.textSecondary.setText(contactName.toString());
            // The mail, landline and mobile rows open the matching intent when tapped and get the
            // selectable background; the fax row has no click action.
            ItemBinder.bindRow(this.viewDataBinding.includeFifteenth, person.getEmailAddress(), true, R.drawable.ic_mail_black_48dp, R.string.detail_contact_mail, true, v -> this.sendMail(person, v), JobUiHelper.getSelectableItemBackground(this.requireContext()));
            ItemBinder.bindRow(this.viewDataBinding.includeThirteenth, person.getPhoneNumber(), true, R.drawable.ic_call_black_48dp, R.string.detail_contact_landline, true, v -> this.dialLandline(person, v), JobUiHelper.getSelectableItemBackground(this.requireContext()));
            ItemBinder.bindRow(this.viewDataBinding.includeSixteenth, person.getMobilePhoneNumber(), true, R.drawable.ic_call_black_48dp, R.string.detail_contact_mobile, true, v -> this.dialMobile(person, v), JobUiHelper.getSelectableItemBackground(this.requireContext()));
            ItemBinder.bindRow(this.viewDataBinding.includeTenth, person.getFax(), true, R.drawable.ic_print_black_48dp, R.string.detail_contact_fax, true, null, null);
        }

        AccessibilityUtils.setHeadingAccessibility(this.viewDataBinding.labelEighth);
        AccessibilityUtils.setHeadingAccessibility(this.viewDataBinding.labelSixth);

        // The similar-jobs heading puts the company name into the string resource as a format
        // argument.
        this.viewDataBinding.labelEighth.setText(this.getString(R.string.detail_similar_jobs_label, jobOffer.getCompanyName()));
    }

    /**
     * Opens a mail app addressed to the contact through a mailto URI built from the raw address.
     */
    private void sendMail(final Person person, final View view) {
        this.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + person.getEmailAddress())));
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer, so no call permission is needed; the
     * user places the call.
     */
    private void dialLandline(final Person person, final View view) {
        this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + person.getPhoneNumber())));
    }

    private void dialMobile(final Person person, final View view) {
        this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + person.getMobilePhoneNumber())));
    }

    /**
     * Opens a similar offer on this same page: the tapped offer is marked read in the shared
     * repository, and the view model's loadJobDetails is given the backend request for it. The
     * page is refilled whenever jobDetailsState emits.
     */
    @Override
    public void onItemClick(final View v, final int position) {
        final var jobOffer = this.adapter.jobOffers.get(position);
        this.viewModel.sharedDataRepository.markJobAsRead(jobOffer.getId());
        this.viewModel.loadJobDetails(this.viewModel.networkService.backendService.getJobOffer(jobOffer.getId()));
    }

    @Override
    public void onDeleteIconClick(final ImageView view, final int position) {
        final var jobOffer = this.adapter.jobOffers.get(position);

        DialogUtils.showAlertDialog(this.requireContext(), R.string.dialog_delete_watched_job_title,
                R.string.dialog_delete_watched_job_text, R.string.dialog_ok, (dialog, which) -> this.confirmDeleteJob(jobOffer, position, dialog, which),
                this.getString(R.string.dialog_cancel), null);
    }

    /**
     * Adapts the dialog's click-listener signature to deleteJob.
     */
    private void confirmDeleteJob(final JobOffer jobOffer, final int position,
                                  final DialogInterface dialog, final int which) {
        this.deleteJob(jobOffer, position);
    }

    private void deleteJob(final JobOffer jobOffer, final int position) {
        // The delete runs on the IO scheduler and is observed on the main thread through
        // CompletableObserveOn; on success the row is updated, and on failure an error dialog is
        // shown.
        this.compositeDisposable.add(new CompletableObserveOn(this.viewModel.deleteWatchedJob(jobOffer.getId()).subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread()).doOnError(this::showDeleteJobError).subscribe(() -> this.clearWatchedJob(jobOffer, position)));
    }

    /**
     * Clearing the watched date and notifying only this row, with the offer as payload, redraws
     * that single row.
     */
    private void clearWatchedJob(final JobOffer jobOffer, final int position) throws Throwable {
        Timber.d("Deleted watched job");
        jobOffer.setWatchedDate(null);
        this.adapter.notifyItemRangeChanged(position, 1, jobOffer);
    }

    /**
     * Logs the failure and shows a general error dialog whose OK button only dismisses it.
     */
    private void showDeleteJobError(final Throwable t) throws Throwable {
        Timber.e(t, "Error deleting watched job", new Object[0]);
        DialogUtils.showAlertDialog(this.requireContext(), R.string.dialog_general_error_title,
                R.string.dialog_general_error_text, R.string.dialog_ok,
                (dialog, which) -> dialog.dismiss(), null, null);
    }

    @Override
    public void onFavouriteIconClick(final ImageView view, final int position) {
        final var jobOffer = this.adapter.jobOffers.get(position);

        this.markAsFavourite(jobOffer, position);
    }

    private void markAsFavourite(final JobOffer jobOffer, final int position) {
        // Same flow as deleteJob, but it calls backendService.addWatchedJob directly instead of
        // going through a view model method.
        this.compositeDisposable.add(new CompletableObserveOn(this.viewModel.networkService.backendService.addWatchedJob(jobOffer.getId()).subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread()).doOnError(this::showFavouriteError).subscribe(() -> this.onJobMarkedAsFavourite(jobOffer, position)));
    }

    private void onJobMarkedAsFavourite(final JobOffer jobOffer, final int position) throws Throwable {
        Timber.d("Marked job as favorite");
        // Stamps the current time on the local offer so the row shows it as watched without
        // refetching.
        jobOffer.setWatchedDate(OffsetDateTime.now());
        this.adapter.notifyItemRangeChanged(position, 1, jobOffer);
    }

    /**
     * Logs the failure and shows the same general error dialog as a failed delete.
     */
    private void showFavouriteError(final Throwable t) throws Throwable {
        Timber.e(t, "Error marking job as favorite", new Object[0]);
        DialogUtils.showAlertDialog(this.requireContext(), R.string.dialog_general_error_title,
                R.string.dialog_general_error_text, R.string.dialog_ok,
                (dialog, which) -> dialog.dismiss(), null, null);
    }
}
