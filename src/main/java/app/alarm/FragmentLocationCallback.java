/*
 * Handles the two outcomes of a location lookup for FragmentSearchSuggestion, picked by
 * callbackId. Id 0 takes a Throwable, logs it and falls back to showing the my-location label. Any
 * other id takes the resolved location name and writes it into the fragment's search request, the
 * location field and the view model, then lets the fragment react.
 */
package app.alarm;

import com.AMSApp.R;
import com.telbevex.ui.search.suggestion.FragmentSearchSuggestion;

import java.util.Objects;

import request.SearchRequest;
import search.JobSearchViewModel;
import t8.c_2;

public final class FragmentLocationCallback implements c_2 {
    public final int callbackId;
    public final FragmentSearchSuggestion.LocationUpdateListener owner;


    public FragmentLocationCallback(FragmentSearchSuggestion.LocationUpdateListener owner, int callbackId) {
        this.callbackId = callbackId;
        this.owner = owner;
    }

    @Override
    public final void accept(Object result) {
        switch (this.callbackId) {
            case 0: {
                FragmentSearchSuggestion.LocationUpdateListener listener = this.owner;
                Throwable error = (Throwable) result;
                // Fails with NullPointerException before anything is logged if the owner is null.
                Objects.requireNonNull(listener);
                eb.a_2.c.e(error, "Couldn't load Location Suggestions", new Object[0]);
                FragmentSearchSuggestion.getViewModel(listener.this$0).locationLabel
                        .h(listener.this$0.getString(R.string.search_filter_my_location));
                break;
            }
            default: {
                FragmentSearchSuggestion.LocationUpdateListener listener = this.owner;
                String location = (String) result;
                // Without a current search request the location name is dropped and nothing on
                // screen changes.
                if (FragmentSearchSuggestion.getSearchRequest(listener.this$0) != null) {
                    // Keep the current coordinates across the location name change
                    double latitude = FragmentSearchSuggestion.getSearchRequest(listener.this$0).getLatitude();
                    double longitude = FragmentSearchSuggestion.getSearchRequest(listener.this$0).getLongitude();
                    FragmentSearchSuggestion.getSearchRequest(listener.this$0).setLocation(location);
                    FragmentSearchSuggestion.getBinding(listener.this$0).locationEditText.setText(location);
                    FragmentSearchSuggestion.getSearchRequest(listener.this$0).setLatitude(latitude);
                    FragmentSearchSuggestion.getSearchRequest(listener.this$0).setLongitude(longitude);
                    // Filter state is copied in before the request is published at the next step,
                    // so observers of searchRequest receive the location, coordinates and filters
                    // together.
                    FragmentSearchSuggestion.getSearchRequest(listener.this$0)
                            .setFilterState(FragmentSearchSuggestion.getViewModel(listener.this$0).getFilterState());
                    JobSearchViewModel viewModel = FragmentSearchSuggestion.getViewModel(listener.this$0);
                    SearchRequest request = FragmentSearchSuggestion.getSearchRequest(listener.this$0);
                    viewModel.searchRequest.h(request);
                    FragmentSearchSuggestion.onLocationApplied(listener.this$0);
                }
                break;
            }
        }
    }
}
