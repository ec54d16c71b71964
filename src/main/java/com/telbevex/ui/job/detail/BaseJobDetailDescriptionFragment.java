/*
 * Shows a job offer's description, company text, company link and company address in one shared
 * layout. It gets its data from a `JobOffersViewModel` scoped to the parent fragment, or to the
 * activity when there is none. `onViewCreated` subscribes to `jobDetailsState`, and each emission
 * runs `fillView` and reveals the result container. `fillView` hands map drawing and the address
 * row to the subclass through `setupMap` and `fillMapLink`. `viewDataBinding` is only valid from
 * `onCreateView` until `onDestroyView`.
 */
package com.telbevex.ui.job.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import org.matomo.sdk.Tracker;

import app.databinding.JobDetailsBinding;

import org.matomo.sdk.extra.TrackHelper;

import app.tracking.AccessibilityUtils;
import app.tracking.FormattingKt;
import app.tracking.ItemBinder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.joboffers.JobOffersViewModel;

import timber.log.Timber;

import app.navigation.AppViewModelFactory;

import app.util.AppUtils;

import com.AMSApp.R;
import com.telbevex.network.backend.model.CompanyAddress;
import com.telbevex.network.backend.model.GpsCoordinates;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.JobOfferType;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.BaseFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public abstract class BaseJobDetailDescriptionFragment extends BaseFragment {

    /**
     * Subclasses read this binding in their own `onCreateView` right after calling super, which is
     * what fills it.
     */
    public JobDetailsBinding viewDataBinding;
    public JobOffersViewModel viewModel;
    /**
     * Set again on every link click from the current company URL, and left null when that URL
     * cannot be parsed.
     */
    private URL jobUrl;

    @SuppressLint("SetTextI18n")
    private void fillView(final JobOfferDetails jobDetails) {
        // Each branch needs a non-blank description except the last. `AMS` and `BA` show the
        // company text, the description and the job title row.
        if (AppUtils.hasText(jobDetails.getDescription()) && (jobDetails.getType() == JobOfferType.AMS || jobDetails.getType() == JobOfferType.BA)) {
            viewDataBinding.companyDescription.setVisibility(View.VISIBLE);
            viewDataBinding.companyDescription.setText(jobDetails.getCompanyDescription());
            viewDataBinding.missingDescription.setVisibility(View.GONE);
            viewDataBinding.description.setText(jobDetails.getDescription());
            viewDataBinding.containerJob.setVisibility(View.VISIBLE);
            viewDataBinding.job.setText(jobDetails.getTitle());
        } else if (AppUtils.hasText(jobDetails.getDescription()) && jobDetails.getType() == JobOfferType.IJ) {
            // For `IJ`, the description view only shows a fixed label plus the portal name, and
            // the other views keep their current visibility.
            viewDataBinding.description.setVisibility(View.VISIBLE);
            viewDataBinding.description.setText(getString(R.string.detail_description) + " " + jobDetails.getJobportalName());
        } else if (AppUtils.hasText(jobDetails.getDescription()) && (jobDetails.getType() == JobOfferType.SB || jobDetails.getType() == JobOfferType.WKO)) {
            // `SB` and `WKO` get the same layout as `AMS` and `BA`, but with the job title row
            // hidden.
            viewDataBinding.companyDescription.setVisibility(View.VISIBLE);
            viewDataBinding.companyDescription.setText(jobDetails.getCompanyDescription());
            viewDataBinding.missingDescription.setVisibility(View.GONE);
            viewDataBinding.description.setText(jobDetails.getDescription());
            viewDataBinding.containerJob.setVisibility(View.GONE);
        } else {
            // This runs for a blank description or any other type: the description is hidden, the
            // missing-description placeholder is shown, and the title row stays visible.
            viewDataBinding.companyDescription.setVisibility(View.VISIBLE);
            viewDataBinding.companyDescription.setText(jobDetails.getCompanyDescription());
            viewDataBinding.description.setVisibility(View.GONE);
            viewDataBinding.missingDescription.setVisibility(View.VISIBLE);
            viewDataBinding.containerJob.setVisibility(View.VISIBLE);
            viewDataBinding.job.setText(jobDetails.getTitle());
        }

        // This runs after the branches above, so it decides the final visibility of the company
        // section and sets its text again; `IJ` never shows it.
        if (AppUtils.hasText(jobDetails.getCompanyDescription()) && jobDetails.getType() != JobOfferType.IJ) {
            viewDataBinding.containerDescription.setVisibility(View.VISIBLE);
            viewDataBinding.companyDescription.setText(jobDetails.getCompanyDescription());
        } else {
            viewDataBinding.containerDescription.setVisibility(View.GONE);
        }

        // The row is shown for any non-null URL, even an empty one, since no text check is made
        // here.
        if (jobDetails.getUrlCompany() != null) {
            viewDataBinding.containerJobDescription.setVisibility(View.VISIBLE);
            ItemBinder.bindButtonRow(viewDataBinding.layoutLink, jobDetails.getUrlCompany(), R.string.detail_companysite, true, v -> {
                // The cast makes a host activity that is not a `BaseFlavorActivity` throw
                // `ClassCastException` on click.
                final Tracker tracker = ((BaseFlavorActivity) requireActivity()).getTracker();

                try {
                    // The raw URL is parsed at click time, and a value without a scheme makes `new
                    // URL` throw. Tracking is then skipped, but the browser intent below still
                    // opens.
                    jobUrl = new URL(jobDetails.getUrlCompany());
                } catch (MalformedURLException e) {
                    jobUrl = null;
                    e.printStackTrace();
                }
                // track the external company link before opening it
                if (jobUrl != null) {
                    // Custom dimension 2 carries the company name, and the outlink event goes
                    // through the activity's Matomo tracker.
                    final TrackHelper event = TrackHelper.track().dimension(2, jobDetails.getCompanyName());
                    final URL url = jobUrl;
                    Objects.requireNonNull(event);
                    event.outlink(url).with(tracker);
                }

                // The intent uses `ensureHttpPrefix`, so a scheme-less URL that failed parsing
                // above still opens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FormattingKt.ensureHttpPrefix(jobDetails.getUrlCompany()))));
            });
        } else {
            viewDataBinding.containerJobDescription.setVisibility(View.GONE);
        }

        // The whole address section is hidden when `hasAddressData` rejects the address, and then
        // neither subclass hook is called.
        if (!AppUtils.hasAddressData(jobDetails.getCompanyAddress())) {
            viewDataBinding.containerSummary.setVisibility(View.GONE);
        } else {
            final CompanyAddress address = jobDetails.getCompanyAddress();
            viewDataBinding.containerSummary.setVisibility(View.VISIBLE);

            if (address.getGpsCoordinates() != null && !address.getGpsCoordinates().isEmpty()) {
                // Only the first coordinate pair is used, even if the list holds several.
                final GpsCoordinates coordinates = address.getGpsCoordinates().get(0);
                viewDataBinding.companyMap.setVisibility(View.VISIBLE);
                setupMap(coordinates.getLatitude(), coordinates.getLongitude(), address);
            } else {
                viewDataBinding.companyMap.setVisibility(View.GONE);
            }

            // This is called whenever address data exists, even when no coordinates were present
            // and the map stays hidden.
            fillMapLink(jobDetails);
        }
        // Heading semantics are reapplied on every emission so screen readers treat these labels
        // as section headings.
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.labelLinks);
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.labelJob);
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.labelJobDescription);
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.labelCompanyMap);
        AccessibilityUtils.setHeadingAccessibility(viewDataBinding.labelDescription);
    }

    /**
     * Called only when the address has at least one coordinate, on the main thread during
     * `fillView`.
     */
    public abstract void setupMap(double latitude, double longitude, CompanyAddress address);

    /**
     * Called whenever the company address has data, so subclasses bind the tappable address row
     * here.
     */
    public abstract void fillMapLink(JobOfferDetails jobDetails);

    private void jobOfferDetailsResult() {
        // The subscription goes into `BaseFragment`'s `compositeDisposable`, which owns its
        // disposal.
        compositeDisposable.add(

                viewModel
                        .jobDetailsState
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(BaseJobDetailDescriptionFragment::onJobOfferDetailsError)
                        .subscribe(jobOfferDetails -> {
                                    // `observeOn(mainThread)` makes this view work run on the UI
                                    // thread.
                                    fillView(jobOfferDetails);
                                    viewDataBinding.containerResult.setVisibility(View.VISIBLE);
                                })
        );
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager attaches the returned root itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_detail_description, container,
                false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        viewDataBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewModelProvider.Factory factory = AppViewModelFactory.getInstance(requireActivity().getApplication());

        // With a parent fragment, the ViewModel is shared among that parent's children; otherwise
        // it is shared across the activity.
        if (getParentFragment() == null) {
            Timber.d("Parent was null");
            viewModel = new ViewModelProvider(requireActivity(),
                    factory).get(JobOffersViewModel.class);
        } else {
            Timber.d("Parent not null");
            viewModel = new ViewModelProvider(getParentFragment(),
                    factory).get(JobOffersViewModel.class);
        }
        // This must run after `viewModel` is assigned, because the subscription reads
        // `viewModel.jobDetailsState`.
        jobOfferDetailsResult();
    }

    /**
     * Only logs the failure. The view stays as it is, and `containerResult` is not made visible.
     */
    private static void onJobOfferDetailsError(Throwable throwable) {
        Timber.e(throwable, "Could not get Joboffer Details, error handling in job detail fragment");
    }
}
