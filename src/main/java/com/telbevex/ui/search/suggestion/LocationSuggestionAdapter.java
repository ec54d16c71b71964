/*
 * Shows location suggestions, either as search history or as live results, with the matched query
 * text in bold black. onBindViewHolder binds each row and marks it selected by comparing the row's
 * id with the shared selectedId. A click reports the position to the listener, stores the clicked
 * id and redraws all rows. In history mode addPlaceholders inserts two text-only entries, and bind
 * recognises them by their text to pick their icons.
 */
package com.telbevex.ui.search.suggestion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.SearchLocationBinding;

import com.AMSApp.R;
import com.telbevex.network.backend.model.LocationSuggestion;

public class LocationSuggestionAdapter extends SuggestionAdapter<LocationSuggestion> {
    /**
     * Chooses the history icons and decides whether addPlaceholders adds anything, and it is fixed
     * at construction.
     */
    public final boolean isHistory;
    /**
     * Used to read the two placeholder strings, both when adding them and when matching them again
     * in bind.
     */
    public final Context context;

    public LocationSuggestionAdapter(boolean isHistory, Context context){
        this.isHistory = isHistory;
        this.context = context;
    }

    @NonNull
    @Override
    public SuggestionAdapter<LocationSuggestion>.SuggestionViewHolder<LocationSuggestion> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchLocationBinding binding = (SearchLocationBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_suggestion,
                parent,
                false);
        return new LocationSuggestionViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionAdapter<LocationSuggestion>.SuggestionViewHolder<LocationSuggestion> holder, int position) {
        holder.bind(items.get(position));

        // With no selectedId, a row counts as selected only if its id equals -1. A row whose id is
        // null is shown as not selected.
        if (selectedId != null) {
            holder.itemView.setSelected(selectedId.equals(items.get(position).getId()));
        } else {
            holder.itemView.setSelected(Integer.valueOf(-1).equals(items.get(position).getId()));
        }
    }

    public class LocationSuggestionViewHolder extends SuggestionAdapter<LocationSuggestion>.SuggestionViewHolder<LocationSuggestion> {
        public final SearchLocationBinding binding;

        public LocationSuggestionViewHolder(View v, SearchLocationBinding binding) {
            super(v);
            v.setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so it must be assigned before any row
            // can be clicked.
            listener.onSelectedIndex(getAdapterPosition());
            // Stores the id of the item at getLayoutPosition() as the selection, then rebinds all rows so their
            // selected state is redrawn.
            selectedId = items.get(getLayoutPosition()).getId();
            notifyDataSetChanged();
        }

        @Override
        public void bind(LocationSuggestion suggestion) {
            binding.searchIcon.setVisibility(View.GONE);

            // History rows default to a clock icon, and the two placeholder texts override it with
            // a flag or a my-location icon. Every non-history row gets a pin.
            if(isHistory){
                binding.locationIcon.setImageResource(R.drawable.ic_schedule_black_48dp);
                if(suggestion.getText().equals(context.getString(R.string.search_suggestion_country_de))){
                    binding.locationIcon.setImageResource(R.drawable.ic_de);
                } else if(suggestion.getText().equals(context.getString(R.string.search_suggestion_geolocation_button))){
                    binding.locationIcon.setImageResource(R.drawable.ic_my_location_black_48dp);
                }
            } else{
                binding.locationIcon.setImageResource(R.drawable.ic_pin_location_black_48dp);
            }
            binding.locationIcon.setVisibility(View.VISIBLE);

            binding.titleView.setText(suggestion.getText());
            // Highlighting runs only for a non-null, non-empty query, which highlightMatches
            // requires.
            if (query != null && query.length() > 0) {
                SpannableString highlightedSuggestion = highlightMatches(suggestion.getText());
                binding.titleView.setText(highlightedSuggestion);
            } else {
                binding.titleView.setText(suggestion.getText());
            }
        }

        @Override
        public void applyHighlight(SpannableString current, int start, int end) {
            // Each match gets its own pair of spans, and EXCLUSIVE_EXCLUSIVE keeps them from
            // growing when text is inserted at either edge.
            current.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            current.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Acts only in history mode. Each call appends the country entry and then inserts the
     * geolocation entry at index 0, so a history of [A, B] becomes [geolocation, A, B, country].
     * Only the text of these entries is set.
     */
    public void addPlaceholders(){
        if(isHistory){
            LocationSuggestion suggestion = new LocationSuggestion();
            suggestion.setText(context.getString(R.string.search_suggestion_country_de));
            items.add(suggestion);
            notifyDataSetChanged();

            suggestion = new LocationSuggestion();
            suggestion.setText(context.getString(R.string.search_suggestion_geolocation_button));
            items.add(0, suggestion);
            notifyDataSetChanged();
        }
    }
}
