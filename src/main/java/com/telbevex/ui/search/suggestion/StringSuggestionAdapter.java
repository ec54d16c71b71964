/*
 * Shows plain text suggestions, either history or search results, with an icon chosen by mode and
 * the matched query text in bold black. onBindViewHolder binds each string and marks a row
 * selected when it equals the shared selectedText. A click only reports the adapter position to
 * the listener and leaves selectedText unchanged.
 */
package com.telbevex.ui.search.suggestion;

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

public class StringSuggestionAdapter extends SuggestionAdapter<String> {
    public final boolean isHistory;

    public StringSuggestionAdapter(boolean isHistory){
        this.isHistory = isHistory;
    }

    @NonNull
    @Override
    public SuggestionAdapter<String>.SuggestionViewHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchLocationBinding binding = (SearchLocationBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_suggestion,
                parent,
                false);
        return new StringSuggestionViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionAdapter<String>.SuggestionViewHolder<String> holder, int position) {
        holder.bind(items.get(position));

        // Rows are compared by string equality, so selectedText "Bonn" selects every row whose
        // text is exactly "Bonn", duplicates included. With no selectedText, only an empty-string
        // row counts as selected.
        if (selectedText != null) {
            holder.itemView.setSelected(items.get(position).equals(selectedText));
        } else {
            holder.itemView.setSelected(items.get(position).equals(""));
        }
    }

    public class StringSuggestionViewHolder extends SuggestionAdapter<String>.SuggestionViewHolder<String> {
        public final SearchLocationBinding binding;

        public StringSuggestionViewHolder(View v, SearchLocationBinding binding) {
            super(v);
            v.setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // Only the position is passed, so the listener has to look up items itself to get the
            // clicked string.
            listener.onSelectedIndex(getAdapterPosition());
        }

        @Override
        public void bind(String suggestion) {
            binding.searchIcon.setVisibility(View.GONE);

            if(isHistory){
                binding.locationIcon.setImageResource(R.drawable.ic_schedule_black_48dp);
            } else{
                binding.locationIcon.setImageResource(R.drawable.ic_search_black_48dp);
            }
            binding.locationIcon.setVisibility(View.VISIBLE);

            // The query must be non-null and non-empty before highlightMatches is called.
            // Otherwise the raw string is shown.
            if (query != null && query.length() > 0) {
                SpannableString highlightedSuggestion = highlightMatches(suggestion);
                binding.titleView.setText(highlightedSuggestion);
            } else {
                binding.titleView.setText(suggestion);
            }
        }

        @Override
        public void applyHighlight(SpannableString current, int start, int end) {
            // The bold span and the black span cover the same half-open range [start, end) of one
            // match.
            current.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            current.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
