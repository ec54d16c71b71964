/*
 * One click listener type shared by several screens: the filter detail list rows, job detail
 * pages, onboarding and search results. Each constructor fixes a kind together with a target,
 * which is a view holder or fragment, and an argument captured at creation, such as the job offer,
 * working location, consent view model or search request. onClick switches on kind, casts both
 * objects back and forwards them with the clicked view to the matching static handler. The filter
 * row case does its work inline instead.
 */
package app.filter;

import android.view.View;
import android.widget.CheckBox;

import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.WorkingLocation;
import com.telbevex.ui.job.detail.BaseJobDetailDescriptionFragment;
import com.telbevex.ui.job.detail.JobDetailCompanyFragment;
import com.telbevex.ui.job.detail.JobDetailDescriptionFragment;
import com.telbevex.ui.job.detail.JobDetailDetailsFragment;
import com.telbevex.ui.onboarding.OnboardingFragment;
import com.telbevex.ui.search.result.BaseFragmentSearchResult;

import app.main.DataConsentViewModel;
import q4.a_2;
import r9.p_2;
import request.SearchRequest;

public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which click handler this listener forwards to.
    public final int kind;
    /**
     * The object whose handler runs; its type depends on kind.
     */
    public final Object target;
    /**
     * Data captured when the listener was created and passed to the handler on each click; its
     * type depends on kind.
     */
    public final Object argument;

    public ViewClickDispatcher(FilterDetailAdapter.ItemViewHolder holder, FilterDetailAdapter adapter) {
        this.kind = 0;
        this.target = holder;
        this.argument = adapter;
    }

    public ViewClickDispatcher(BaseJobDetailDescriptionFragment fragment, JobOfferDetails item) {
        this.kind = 1;
        this.target = fragment;
        this.argument = item;
    }

    public ViewClickDispatcher(JobDetailCompanyFragment fragment, JobOfferDetails item) {
        this.kind = 2;
        this.target = fragment;
        this.argument = item;
    }

    public ViewClickDispatcher(JobDetailDescriptionFragment fragment, JobOfferDetails item) {
        this.kind = 3;
        this.target = fragment;
        this.argument = item;
    }

    public ViewClickDispatcher(JobDetailDetailsFragment fragment, WorkingLocation location) {
        this.kind = 4;
        this.target = fragment;
        this.argument = location;
    }

    public ViewClickDispatcher(OnboardingFragment fragment, DataConsentViewModel viewModel) {
        this.kind = 5;
        this.target = fragment;
        this.argument = viewModel;
    }

    public ViewClickDispatcher(BaseFragmentSearchResult fragment, SearchRequest request) {
        this.kind = 6;
        this.target = fragment;
        this.argument = request;
    }

    public final void onClick(View view) {
        int i = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            // A row click toggles the checkbox and reports the new state itself. The setChecked
            // call here is a programmatic change, and FilterCheckListener only reports changes
            // while the button is pressed.
            case 0:
                FilterDetailAdapter.ItemViewHolder holder = (FilterDetailAdapter.ItemViewHolder) target;
                FilterDetailAdapter adapter = (FilterDetailAdapter) argument;
                a_2.e(holder, "this$0");
                a_2.e(adapter, "this$1");
                CheckBox checkBox = holder.binding.checkBox;
                // Toggles before reading the state, so the callback below sees the value after the
                // change: an unchecked box becomes checked and true is sent.
                checkBox.setChecked(!checkBox.isChecked());
                p_2 onCheckedChange = adapter.onCheckedChange;
                a_2.c(onCheckedChange);
                // Sends the same pair that FilterCheckListener sends, the checked state and
                // holder.e(), so the adapter callback treats row clicks and box presses alike.
                onCheckedChange.invoke(Boolean.valueOf(holder.binding.checkBox.isChecked()), Integer.valueOf(holder.e()));
                return;
            case 1:
                BaseJobDetailDescriptionFragment.onCompanySiteClick((BaseJobDetailDescriptionFragment) target, (JobOfferDetails) argument, view);
                return;
            case 2:
                JobDetailCompanyFragment.onMapLinkClick((JobDetailCompanyFragment) target, (JobOfferDetails) argument, view);
                return;
            case 3:
                JobDetailDescriptionFragment.onMapLinkClick((JobDetailDescriptionFragment) target, (JobOfferDetails) argument, view);
                return;
            case 4:
                JobDetailDetailsFragment.onMapLinkClick((JobDetailDetailsFragment) target, (WorkingLocation) argument, view);
                return;
            case 5:
                OnboardingFragment.onResetClick((OnboardingFragment) target, (DataConsentViewModel) argument, view);
                return;
            // Kind 6 and any value not listed above reach the search result sorting handler.
            default:
                BaseFragmentSearchResult.onSortingClick((BaseFragmentSearchResult) target, (SearchRequest) argument, view);
                return;
        }
    }
}
