/*
 * Shows the company section of a job offer's detail screen: the fragment inflates its binding,
 * finds the shared JobOffersViewModel and subscribes to jobDetailsState. Each details value
 * emitted on the main thread fills the company text and the address area, and subclasses supply
 * the map and map link through the two abstract methods. The binding exists only between
 * onCreateView and onDestroyView, so view updates rely on the subscription ending with the view.
 */
package com.telbevex.ui.job.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.navigation.AppViewModelFactory;
import app.databinding.CompanyDetailsBinding;
import app.joboffers.JobOffersViewModel;
import app.util.AppUtils;

import com.telbevex.network.backend.model.CompanyAddress;
import com.telbevex.network.backend.model.GpsCoordinates;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.ui.BaseFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.internal.functions.Functions;

import timber.log.Timber;

public abstract class BaseJobDetailCompanyFragment extends BaseFragment {
  public JobOffersViewModel viewModel;
  public CompanyDetailsBinding viewDataBinding;

  @Override
  public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
    viewDataBinding = CompanyDetailsBinding.inflate(layoutInflater, viewGroup, false);
    return viewDataBinding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropped so the fragment does not hold views past their lifetime; handleDetailsLoaded would
    // fail if called after this.
    viewDataBinding = null;
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final ViewModelProvider.Factory factory = AppViewModelFactory.getInstance(requireActivity().getApplication());

    // A nested fragment scopes the view model to its parent so it gets the same instance as its
    // sibling fragments; a top-level one uses the activity.
    if (getParentFragment() == null) {
      viewModel = (JobOffersViewModel) new ViewModelProvider(requireActivity(), factory).get(JobOffersViewModel.class);
    } else {
      viewModel = (JobOffersViewModel) new ViewModelProvider(getParentFragment(), factory).get(JobOffersViewModel.class);
    }
    // Subscribes only after viewModel is assigned, since the stream is read from it.
    jobOfferDetailsResult();
  }

  private void jobOfferDetailsResult() {
    // The subscription is held by compositeDisposable. Errors go to onLoadError and loaded
    // details go to handleDetailsLoaded.
    compositeDisposable.add(
      viewModel.jobDetailsState
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(
        BaseJobDetailCompanyFragment::onLoadError
      )
      .subscribe(
        this::handleDetailsLoaded,
        Functions.ON_ERROR_MISSING,
        Functions.EMPTY_ACTION
      )
    );
  }

  /**
   * Shows the loaded JobOfferDetails on screen.
   *
   * @param jobOfferDetails result of observing JobOfferDetails
   */
  private void handleDetailsLoaded(final JobOfferDetails jobOfferDetails) {
    // The container becomes visible only after its content is filled.
    fillView(jobOfferDetails);
    viewDataBinding.resultContainer.setVisibility(View.VISIBLE);
  }

  public static void onLoadError(final Throwable throwable) {
    Timber.e(throwable, "Could not get Joboffer Details, error handling in job detail fragment");
  }

  private void fillView(final JobOfferDetails jobOfferDetails) {
    // The whole company block, including the name, is shown only when the description has text.
    if (AppUtils.hasText(jobOfferDetails.getCompanyDescription())) {
      viewDataBinding.companyContainer.setVisibility(View.VISIBLE);
      viewDataBinding.companyName.setText(jobOfferDetails.getCompanyName());
      viewDataBinding.description.setText(jobOfferDetails.getCompanyDescription());
    } else {
      viewDataBinding.companyContainer.setVisibility(View.GONE);
    }

    if (!AppUtils.hasAddressData(jobOfferDetails.getCompanyAddress())) {
      viewDataBinding.layoutContent.setVisibility(View.GONE);
    } else {
      final CompanyAddress companyAddress = jobOfferDetails.getCompanyAddress();
      viewDataBinding.layoutContent.setVisibility(View.VISIBLE);
      // The map needs at least one coordinate pair and uses only the first; the link is filled
      // whenever address data exists, with or without coordinates.
      if (companyAddress.getGpsCoordinates() == null || companyAddress.getGpsCoordinates().isEmpty()) {
        viewDataBinding.map.setVisibility(View.GONE);
      } else {
        final GpsCoordinates geoData = companyAddress.getGpsCoordinates().get(0);
        setupMap(geoData.getLatitude(), geoData.getLongitude(), companyAddress);
        viewDataBinding.map.setVisibility(View.VISIBLE);
      }
      fillMapLink(jobOfferDetails);
    }
  }

  /**
   * Called before the map view is made visible, with the first coordinate pair and the full
   * address.
   */
  public abstract void setupMap(double latitude, double longitude, CompanyAddress companyAddress);

  public abstract void fillMapLink(JobOfferDetails jobOfferDetails);
}
